/*
 * Turns any exception from the remote fetch, coroutine cancellation included, into a failed Result
 * instead of letting it propagate.
 */
package li.yapp.sdk.features.point1.data

import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.point1.data.api.YLMypageJSON

class PointCard1Repository(
    private val remoteDataSource: PointCard1RemoteDataSource
){

    suspend fun fetchSettingsJSON(functionId: String): Result<Cacheable<YLMypageJSON>> {
        return runCatching {
            remoteDataSource.fetchSettingsJSON(functionId)
        }
    }

}
