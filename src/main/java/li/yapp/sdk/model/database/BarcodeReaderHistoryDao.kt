package li.yapp.sdk.model.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import li.yapp.sdk.core.data.db.BarcodeReaderHistory

/**
 * The codes that the barcode reader read.
 */
@Dao
interface BarcodeReaderHistoryDao {

    @Insert
    suspend fun insert(history: BarcodeReaderHistory)

    /** Newest first. */
    @Query("SELECT * FROM BarcodeReaderHistory ORDER BY date DESC")
    suspend fun getAll(): List<BarcodeReaderHistory>
}
