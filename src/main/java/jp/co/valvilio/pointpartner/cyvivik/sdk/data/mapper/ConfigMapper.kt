package jp.co.valvilio.pointpartner.cyvivik.sdk.data.mapper

import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.ConfigEntity
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.TokenEntity
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto.AuthorizeDto
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto.ConfigData
import jp.co.valvilio.pointpartner.cyvivik.sdk.domain.model.ConfigInfo
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.KeyStoreHelper

/**
 * Data Mapper class for domain and local, remote and local entities.
 */

/**
 * Method to decrypt [TokenEntity.authToken], falling back to the stored value when decryption fails.
 */
fun TokenEntity.decryptAuthToken(): String {
    // When decryptData returns null, the stored string is returned unchanged instead of failing,
    // so callers always get a non-null token.
    return KeyStoreHelper.decryptData(this.authToken) ?: this.authToken
}

/**
 * Method to convert a network call response model [AuthorizeDto] to local and domain entity
 * [TokenEntity].
 */
fun AuthorizeDto.toAuthToken(): TokenEntity {
    // An encryption failure throws here, so a TokenEntity built by this mapper only ever holds
    // encryptData's output, never the plain auth value.
    val encryptedAuthToken = KeyStoreHelper.encryptData(this.auth)
        ?: throw IllegalStateException("Failed to encrypt auth token")
    return TokenEntity(
        authToken = encryptedAuthToken
    )
}

/**
 * Method to convert from network call response model [ConfigData] to a domain entity
 * [ConfigInfo].
 */
fun ConfigData.toConfigData(): ConfigInfo = ConfigInfo(
    initialUrl = this.initialUrl,
    tokenPath = this.tokenUrl,
    deviceId = this.deviceId
)

/**
 * Method to convert from network call response model [ConfigData] to local entity
 * [ConfigEntity].
 */
fun ConfigData.toConfigEntity(): ConfigEntity = ConfigEntity(
    deviceId = this.deviceId,
    loginUrl = this.initialUrl.removeSuffix("/"),
    authTokenUrl = this.tokenUrl.removeSuffix("/")
)
