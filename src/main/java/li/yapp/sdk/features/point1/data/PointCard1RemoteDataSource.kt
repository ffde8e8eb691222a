/*
 * Requests the point-card settings for functionId through the API service and wraps the response
 * as Cacheable; request exceptions reach the caller.
 */
package li.yapp.sdk.features.point1.data

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.point1.data.api.YLMypageJSON

class PointCard1RemoteDataSource(private val apiService: YLService) {

    suspend fun fetchSettingsJSON(functionId: String): Cacheable<YLMypageJSON> {
        val response = apiService.requestPointCard1(functionId)
        return response.cacheableData()
    }

}
