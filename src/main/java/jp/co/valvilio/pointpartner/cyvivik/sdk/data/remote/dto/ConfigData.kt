package jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto

import com.squareup.moshi.Json as o_2
import com.squareup.moshi.JsonClass as s_2

/**
 * A Data transfer object or network response class for getting configuration data by sending
 * certain credentials.
 *
 * @param skipSorryPage  optional list of entries used to skip the sorry page
 * @param initialUrl the initial URL
 * @param tokenUrl url for getting token
 * @param deviceId  the device id
 */
@s_2(generateAdapter = true)
data class ConfigData(
    @o_2(name = "skipSorryPage") val skipSorryPage: List<String>?,
    @o_2(name = "initial_url") val initialUrl: String,
    @o_2(name = "token_url") val tokenUrl: String,
    @o_2(name = "device_id") val deviceId: String
)
