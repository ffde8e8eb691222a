/*
 * Passes catalog and catalog detail fetches straight to CatalogRepository; failures come back
 * inside Result.
 */
package li.yapp.sdk.features.catalog.domain.usecase

import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.catalog.data.CatalogRepository
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.domain.entity.Catalog

class CatalogUseCase(private val repository: CatalogRepository) {
    /**
     * The catalog arrives as a domain Catalog, while the detail stays raw JSON.
     */
    suspend fun fetchCatalog(url: String): Result<Cacheable<Catalog>> = repository.fetchCatalog(url)

    suspend fun fetchCatalogDetail(url: String): Result<Cacheable<CatalogDetailJSON>> =
        repository.fetchCatalogDetail(url)
}
