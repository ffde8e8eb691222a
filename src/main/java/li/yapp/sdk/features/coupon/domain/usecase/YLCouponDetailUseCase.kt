package li.yapp.sdk.features.coupon.domain.usecase

import android.app.Application
import li.yapp.sdk.event.EventSingleton
import li.yapp.sdk.event.YLCouponUsedEvent
import li.yapp.sdk.features.coupon.data.YLCouponDetailRepository
import li.yapp.sdk.features.coupon.data.api.YLCouponDetailJSON
import li.yapp.sdk.features.coupon.domain.YLCouponManager

/**
 * Loads one coupon's detail page and uses the coupon on the server.
 */
internal class YLCouponDetailUseCase(
    private val application: Application,
    private val repository: YLCouponDetailRepository
) {
    /**
     * The page's coupon; a success with null when the page holds none.
     */
    suspend fun getCoupon(url: String): Result<YLCouponDetailJSON.Coupon?> =
        repository.reloadData(url, emptyMap()).fold(
            onSuccess = { repository.getCoupon(it.get().feed) },
            onFailure = { Result.failure(it) },
        )

    /**
     * Uses [coupon] on the server; on success records the use on this device, tells the shown
     * screens, and returns the coupon with the time of its use.
     */
    suspend fun useCoupon(coupon: YLCouponDetailJSON.Coupon): Result<YLCouponDetailJSON.Coupon> =
        repository.useCoupon(coupon.id).map {
            val used = coupon.copy(lastUsedDate = System.currentTimeMillis())
            YLCouponManager(application).saveCoupon(used)
            EventSingleton.usedCoupon.post(YLCouponUsedEvent(used))
            used
        }
}
