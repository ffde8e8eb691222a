/*
 * Fetches a book's pages feed, which loadBookMetaData and loadPdfJsData then read.
 */
package li.yapp.sdk.features.ebook.data.datasource

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.ebook.data.api.YLBookSkuJSON

/**
 * Reads a book's pages feed from the server.
 */
class BookPreviewRemoteDataSource(private val service: YLService) {
    /**
     * The feed comes wrapped in Cacheable, so callers can tell a cached answer apart.
     */
    suspend fun requestBookSku(url: String): Cacheable<YLBookSkuJSON> = service.getBookSku(url).cacheableData()
}
