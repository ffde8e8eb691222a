/*
 * Runs a check-in and returns a Result: the server's answer mapped to a Checkin, or any exception
 * from the request or the mapping as a failure.
 */
package li.yapp.sdk.features.shop.data

import li.yapp.sdk.features.shop.data.api.mapper.CheckinMapper
import li.yapp.sdk.features.shop.domain.entity.Checkin

class CheckinRepository(
    private val remoteDataSource: CheckinRemoteDataSource,
    private val mapper: CheckinMapper
) {
    suspend fun checkin(shopId: String, latitude: Double, longitude: Double): Result<Checkin> = try {
        Result.success(mapper.makeCheckin(remoteDataSource.checkin(shopId, latitude, longitude)))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
