package li.yapp.sdk.core.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One code that the barcode reader read: its text, its format and when it was read.
 */
@Entity
data class BarcodeReaderHistory(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val code: String,
    val format: String,
    val date: Date,
)
