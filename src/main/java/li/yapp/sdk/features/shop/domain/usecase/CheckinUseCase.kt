package li.yapp.sdk.features.shop.domain.usecase

import android.location.Location
import li.yapp.sdk.features.shop.data.CheckinRepository
import li.yapp.sdk.features.shop.domain.entity.Checkin

class CheckinUseCase(private val repository: CheckinRepository) {
    /** Checks in at the shop [shopId] from the device's [location]. */
    suspend fun checkin(shopId: String, location: Location): Result<Checkin> =
        repository.checkin(shopId, location.latitude, location.longitude)
}
