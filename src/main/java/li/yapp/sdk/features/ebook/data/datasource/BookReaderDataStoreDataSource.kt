package li.yapp.sdk.features.ebook.data.datasource

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

private val Context.bookReaderDataStore by preferencesDataStore(name = "book_reader_local_state")

/**
 * Keeps each book's reading position with the update time of the book it was read in.
 */
class BookReaderDataStoreDataSource(private val context: Context) {

    /** What is stored for a book. */
    data class LocalState(val id: String, val hash: Long, val initialPosition: Int)

    private fun hashKey(id: String) = longPreferencesKey("$id.hash")
    private fun positionKey(id: String) = intPreferencesKey("$id.initial_position")

    /** Null when nothing is stored for the id. */
    suspend fun localState(id: String): LocalState? {
        val preferences = context.bookReaderDataStore.data.first()
        val hash = preferences[hashKey(id)] ?: return null
        return LocalState(id = id, hash = hash, initialPosition = preferences[positionKey(id)] ?: 0)
    }

    suspend fun insertLocalState(id: String, hash: Long, initialPosition: Int) {
        updateLocalState(id, hash, initialPosition)
    }

    suspend fun updateLocalState(id: String, hash: Long, initialPosition: Int) {
        context.bookReaderDataStore.edit {
            it[hashKey(id)] = hash
            it[positionKey(id)] = initialPosition
        }
    }
}
