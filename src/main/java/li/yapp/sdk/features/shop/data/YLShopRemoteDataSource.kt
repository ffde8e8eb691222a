/*
 * Fetches the shop feed at the given URL and wraps the response with cacheableData as a Cacheable
 * of the parsed JSON.
 */
package li.yapp.sdk.features.shop.data

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.shop.data.api.YLShopJSON

class YLShopRemoteDataSource(
    private val service: YLService,
) {
    suspend fun fetch(url: String): Cacheable<YLShopJSON> = service.getShop(url).cacheableData()
}
