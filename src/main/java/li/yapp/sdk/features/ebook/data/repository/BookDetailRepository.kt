/*
 * Fetches a book's detail JSON from the remote data source. runCatching turns any exception it
 * throws into a failed Result instead of letting it propagate.
 */
package li.yapp.sdk.features.ebook.data.repository

import javax.inject.Inject
import li.yapp.sdk.features.ebook.data.datasource.BookDetailRemoteDataSource

class BookDetailRepository @Inject constructor(
    private val remoteDataSource: BookDetailRemoteDataSource
) {
    suspend fun fetchBookDetailJSON(
        functionId: String,
        bookId: String,
    ) = runCatching {
        remoteDataSource.fetchBookDetailJSON(functionId, bookId)
    }
}
