package li.yapp.sdk.features.ebook.data.datasource

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.successBodyOrThrow
import li.yapp.sdk.features.ebook.data.api.YLBookDetailJSON

/**
 * Reads a book's detail: the book's id is the last path segment under the book tab's detail URL
 * (its function).
 */
class BookDetailRemoteDataSource(private val service: YLService) {
    suspend fun fetchBookDetailJSON(functionId: String, bookId: String): YLBookDetailJSON {
        return service.getBookDetail("$functionId/$bookId").successBodyOrThrow()
    }
}
