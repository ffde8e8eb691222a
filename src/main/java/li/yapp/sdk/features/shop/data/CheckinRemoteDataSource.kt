package li.yapp.sdk.features.shop.data

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.successBodyOrThrow
import li.yapp.sdk.features.shop.data.api.CheckinJSON

class CheckinRemoteDataSource(
    private val service: YLService
) {
    /** Sends the check-in at the shop [shopId] from where the device is; failures are thrown. */
    suspend fun checkin(shopId: String, latitude: Double, longitude: Double): CheckinJSON =
        service.checkin(shopId, latitude, longitude).successBodyOrThrow()
}
