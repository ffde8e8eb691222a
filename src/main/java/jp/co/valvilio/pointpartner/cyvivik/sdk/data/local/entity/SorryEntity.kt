package jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The sorry (maintenance) document last fetched.
 */
@Entity
data class SorryEntity(
    @PrimaryKey val id: Int? = null,
    val sorryDocument: String,
)
