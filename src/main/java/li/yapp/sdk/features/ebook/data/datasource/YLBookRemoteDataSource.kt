/*
 * Fetches the book list feed of a book tab, which YLBookRepository turns into cells.
 */
package li.yapp.sdk.features.ebook.data.datasource

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.ebook.data.api.YLBookJSON

/**
 * Reads a book tab's list from the server.
 */
class YLBookRemoteDataSource(private val service: YLService) {
    /**
     * Returns a Cacheable, which callers unwrap with get().
     */
    suspend fun fetch(url: String): Cacheable<YLBookJSON> = service.getBookList(url).cacheableData()
}
