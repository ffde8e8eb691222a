/*
 * Gives the coupon list its data. reloadData logs its URL and query map, then fetches the list
 * page and returns any thrown failure as a Result; getUsedCoupons reads the uses recorded on the
 * device.
 */
package li.yapp.sdk.features.coupon.data

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.coupon.data.api.YLCouponDetailJSON
import li.yapp.sdk.features.coupon.data.api.YLCouponJSON
import li.yapp.sdk.features.coupon.domain.YLCouponManager

internal class YLCouponRepository(
    private val remoteDataSource: YLCouponRemoteDataSource,
    private val couponManager: YLCouponManager
) {
    companion object {
        private const val TAG = "YLCouponRepository"
    }

    /**
     * The list page; a failure of the call is returned, not thrown.
     */
    suspend fun reloadData(url: String, queryMap: Map<String, String>): Result<Cacheable<YLCouponJSON>> {
        // Logs through New Relic's instrumented log.
        LogInstrumentation.d(TAG, "[reloadData] url=$url, queryMap=$queryMap")
        // The data source's exceptions become Result.failure here, so callers handle errors with
        // map or fold instead of try.
        return runCatching { remoteDataSource.requestLayout(url, queryMap) }
    }

    /**
     * The coupons used on this device.
     */
    fun getUsedCoupons(): Result<List<YLCouponDetailJSON.Coupon>> = couponManager.getCoupons()
}
