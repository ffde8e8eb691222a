package jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto

import L9.o_2
import L9.s_2

/**
 * A Data transfer object used for getting authorization token only.
 */
@s_2(generateAdapter = true)
data class TokenDto(
    @o_2(name = "data") val data: AuthorizeDto?,
    @o_2(name = "result") val result: String?,
)
