package jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto

import com.squareup.moshi.Json as o_2
import com.squareup.moshi.JsonClass as s_2

/**
 * A Data transfer object used for getting authorization token only.
 */
@s_2(generateAdapter = true)
data class TokenDto(
    @o_2(name = "data") val data: AuthorizeDto?,
    @o_2(name = "result") val result: String?,
)
