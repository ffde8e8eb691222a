/*
 * Gives the coupon detail feature one entry point. Network calls go straight to
 * `YLCouponDetailRemoteDataSource`, and `Result` values, failures included, pass through
 * unchanged. `getCoupon` matches a feed against the coupons held by `YLCouponManager`.
 */
package li.yapp.sdk.features.coupon.data

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.coupon.data.api.YLCouponDetailJSON
import li.yapp.sdk.features.coupon.domain.YLCouponManager

@Instrumented
internal class YLCouponDetailRepository(
    private val remoteDataSource: YLCouponDetailRemoteDataSource,
    private val couponManager: YLCouponManager
) {
    companion object {
        private const val TAG = "YLCouponDetailRepository"
    }

    suspend fun getCoupon(feed: YLCouponDetailJSON.Feed): Result<YLCouponDetailJSON.Coupon?> {
        LogInstrumentation.d(TAG, "[getCoupon] feed=$feed")

        // The lookup runs on the Default dispatcher, off the caller's thread.
        return withContext(Dispatchers.Default) {
            // `map` runs only when `getCoupons` succeeds; a failure is returned as is, and a
            // success may still hold null if the feed finds no coupon.
            couponManager.getCoupons().map { data ->
                feed.getCoupon(data)
            }
        }
    }

    suspend fun reloadData(url: String, queryMap: Map<String, String>): Result<Cacheable<YLCouponDetailJSON>> {
        LogInstrumentation.d(TAG, "[reloadData] url=$url, queryMap=$queryMap")

        // No further error handling is needed here, since the data source has already reported the
        // failure.
        return remoteDataSource.requestLayout(url, queryMap)
    }

    suspend fun useCoupon(couponId: String): Result<Unit> {
        LogInstrumentation.d(TAG, "[useCoupon] couponId=$couponId")

        return remoteDataSource.useCoupon(couponId)
    }
}
