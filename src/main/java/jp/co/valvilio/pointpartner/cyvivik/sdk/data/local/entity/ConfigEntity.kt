package jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The configuration the partner's server gave this device: its id and the URLs of the token and
 * of the login.
 */
@Entity
data class ConfigEntity(
    @PrimaryKey val id: Int? = null,
    val deviceId: String,
    val authTokenUrl: String,
    val loginUrl: String,
)
