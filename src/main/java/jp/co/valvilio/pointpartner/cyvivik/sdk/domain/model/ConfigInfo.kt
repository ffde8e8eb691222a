package jp.co.valvilio.pointpartner.cyvivik.sdk.domain.model

/**
 * The configuration the partner's server gives a device: the first page to open, the token URL
 * and the device's id.
 */
data class ConfigInfo(
    val initialUrl: String,
    val tokenPath: String,
    val deviceId: String,
)
