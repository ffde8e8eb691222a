package jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto

import com.squareup.moshi.Json as o_2
import com.squareup.moshi.JsonClass as s_2

/**
 * Data Transfer Object class for auth token response, and converted to local entity [TokenEntity]
 * for local storage.
 */
@s_2(generateAdapter = true)
data class AuthorizeDto(
    @o_2(name = "authorization") val auth: String
)
