package jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The auth token, as KeyStoreHelper encrypted it.
 */
@Entity
data class TokenEntity(
    @PrimaryKey val id: Int? = null,
    val authToken: String,
)
