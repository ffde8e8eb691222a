/*
 * Requests the scroll menu layout for a URL through YLService and wraps the response with
 * cacheableData. Exceptions are not caught here and reach the repository's runCatching.
 */
package li.yapp.sdk.features.scrollmenu.data

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.scrollmenu.data.api.YLScrollMenuJSON

class ScrollMenuRemoteDataSource (
    private val service: YLService
) {
    suspend fun requestLayout(url: String): Cacheable<YLScrollMenuJSON> {
        return service.requestScrollMenuLayout(url).cacheableData()
    }
}
