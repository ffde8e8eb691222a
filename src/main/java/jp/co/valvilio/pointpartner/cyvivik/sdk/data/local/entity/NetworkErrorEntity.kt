package jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The network error document last fetched (shown while the device is offline).
 */
@Entity
data class NetworkErrorEntity(
    @PrimaryKey val id: Int? = null,
    val errorDocument: String,
)
