/*
 * Fetches scroll menu layout JSON for a URL and maps it to ScrollMenuData while keeping the
 * Cacheable wrapper. Any exception from the request or the mapper comes back as a failed Result.
 */
package li.yapp.sdk.features.scrollmenu.data

import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.scrollmenu.data.api.mapper.ScrollMenuDataMapper
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData

class ScrollMenuDataRepository (
    private val remoteDataSource: ScrollMenuRemoteDataSource,
    private val mapper: ScrollMenuDataMapper
) {
    suspend fun getScrollMenuData(url: String): Result<Cacheable<ScrollMenuData?>> {
        return runCatching {
            remoteDataSource.requestLayout(url).map { mapper.mapToScrollMenu(it) }
        }
    }
}
