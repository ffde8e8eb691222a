/*
 * Room queries that read, insert and update stored reader state by book id. The id is not the
 * primary key, so a lookup returns a list that may hold zero or several rows.
 */
package li.yapp.sdk.features.ebook.data.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface BookReaderLocalStateDao {

    @Query("SELECT * FROM BookReaderLocalState WHERE id = :id")
    suspend fun bookLocalState(id: String): List<BookReaderLocalState>

    @Query("INSERT INTO BookReaderLocalState (id, hash, initial_position) VALUES (:id, :hash, :initialPosition)")
    suspend fun insertBookLocalState(id: String, hash: Long, initialPosition: String)

    /**
     * Changes every row with the matching id and leaves localId as it is; if no row matches,
     * nothing changes.
     */
    @Query("UPDATE BookReaderLocalState SET hash = :hash, initial_position = :initialPosition WHERE id = :id")
    suspend fun updateBookLocalState(id: String, hash: Long, initialPosition: String)
}
