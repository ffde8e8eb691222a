package li.yapp.sdk.features.telretor.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import li.yapp.sdk.core.data.db.SearchBarHistoryEntity

/**
 * The keywords entered in the search bar.
 */
@Dao
interface SearchBarHistoryDao {

    @Insert
    suspend fun insert(history: SearchBarHistoryEntity)

    /** Newest first. */
    @Query("SELECT * FROM SearchBarHistoryEntity ORDER BY date DESC")
    suspend fun getAll(): List<SearchBarHistoryEntity>
}
