package jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto

import com.squareup.moshi.Json as o_2
import com.squareup.moshi.JsonClass as s_2

/**
 * A Data transfer object to get the configuration data,
 * along it also carries the result of the request here.
 *
 * @param data [ConfigData] configuration data
 * @param result [String] result of the request
 */
@s_2(generateAdapter = true)
data class ConfigDto(
    @o_2(name = "data") val data: ConfigData?,
    @o_2(name = "result") val result: String?,
)
