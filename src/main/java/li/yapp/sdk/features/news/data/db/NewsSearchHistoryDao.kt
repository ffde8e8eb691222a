/*
 * Room DAO for the history of articles opened from a search. Rows are ordered by their generated
 * id, so a larger id is a newer row, and several rows may share a url.
 */
package li.yapp.sdk.features.news.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface NewsSearchHistoryDao {

    /** Newest first. */
    @Query("SELECT * FROM NewsSearchHistory ORDER BY id DESC")
    suspend fun getAll(): List<NewsSearchHistory>

    @Query("SELECT COUNT(*) FROM NewsSearchHistory")
    suspend fun count(): Int

    @Query("SELECT * FROM NewsSearchHistory WHERE url = :url")
    suspend fun findByUrl(url: String): List<NewsSearchHistory>

    @Insert
    suspend fun insert(history: NewsSearchHistory)

    @Delete
    suspend fun delete(history: NewsSearchHistory)

    /**
     * Removes the row with the smallest id, which is the row getAll lists last. On an empty table
     * MIN is NULL, so nothing is deleted.
     */
    @Query("DELETE FROM NewsSearchHistory WHERE id = (SELECT MIN(id) FROM NewsSearchHistory)")
    suspend fun deleteOldest()

    @Query("DELETE FROM NewsSearchHistory")
    suspend fun clear()
}
