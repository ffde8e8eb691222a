/*
 * Converts stored reader state for a book between the data store and the domain BookLocalState.
 * getStartPosition returns null when the data store has no state for the id, and separate calls
 * insert or update a record.
 */
package li.yapp.sdk.features.ebook.data.repository

import javax.inject.Inject
import li.yapp.sdk.features.ebook.data.datasource.BookReaderDataStoreDataSource
import li.yapp.sdk.features.ebook.domain.entity.BookLocalState

class BookReaderLocalStateRepository @Inject constructor(
    private val dataStore: BookReaderDataStoreDataSource,
){
   suspend fun getStartPosition(id: String): BookLocalState? =
        dataStore.localState(id)?.let {
            BookLocalState(
                bookId = it.id,
                hash = it.hash,
                initialPosition = it.initialPosition
            )
        }

    suspend fun insertStartPosition(bookLocalState: BookLocalState) {
        dataStore.insertLocalState(bookLocalState.id, bookLocalState.hash, bookLocalState.initialPosition)
    }

    suspend fun updateStartPosition(bookLocalState: BookLocalState) {
        dataStore.updateLocalState(bookLocalState.id, bookLocalState.hash, bookLocalState.initialPosition)
    }
}
