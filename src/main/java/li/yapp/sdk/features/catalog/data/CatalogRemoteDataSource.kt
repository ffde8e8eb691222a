/*
 * Fetches catalog and catalog detail JSON for a URL through YLService and wraps each response with
 * cacheableData, so callers get a Cacheable; exceptions from the service are not caught here.
 */
package li.yapp.sdk.features.catalog.data

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.data.api.CatalogJSON

class CatalogRemoteDataSource constructor(
    private val service: YLService
) {
    suspend fun fetchCatalog(url: String): Cacheable<CatalogJSON> {
        return service.getCatalog(url).cacheableData()
    }

    suspend fun fetchCatalogDetail(url: String): Cacheable<CatalogDetailJSON> {
        return service.getCatalogDetail(url).cacheableData()
    }
}
