package li.yapp.sdk.core.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One analytics event waiting to be sent: its JSON and when it happened (ISO 8601 text, so that
 * the texts sort as the times do).
 */
@Entity
data class YappliAnalyticsDataEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "data_json") val dataJson: String,
    val timestamp: String,
)
