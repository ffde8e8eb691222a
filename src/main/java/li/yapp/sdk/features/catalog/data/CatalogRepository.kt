/*
 * Turns the data source's calls into Kotlin Result values, with any Exception becoming a failure.
 * The catalog is passed through Cacheable's map with CatalogMapper.makeCatalog, while the detail
 * JSON is returned unmapped.
 */
package li.yapp.sdk.features.catalog.data

import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.data.api.CatalogMapper

class CatalogRepository(
    private val remoteDataSource: CatalogRemoteDataSource,
    private val mapper: CatalogMapper
) {
    suspend fun fetchCatalog(url: String) = try {
        val response = remoteDataSource.fetchCatalog(url)
        // The mapper runs inside the try, so an exception it throws also becomes a failure.
        Result.success(response.map { mapper.makeCatalog(it) })
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun fetchCatalogDetail(url: String): Result<Cacheable<CatalogDetailJSON>> {
        return try {
            val response = remoteDataSource.fetchCatalogDetail(url)
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
