/*
 * Calls the coupon list endpoints through `YLService`. `requestLayout` returns a `Cacheable` and
 * lets any exception reach the caller without reporting it. `useCoupon` never throws except for
 * cancellation: it checks the response status itself and turns both network errors and non-success
 * responses into a failed `Result`, logged and reported to NewRelic with the coupon id.
 */
package li.yapp.sdk.features.coupon.data

import com.newrelic.agent.android.NewRelic
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.coupon.data.api.YLCouponJSON
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

@Instrumented
internal class YLCouponRemoteDataSource(private val service: YLService) {
    companion object {
        private const val TAG = "YLCouponRemoteDataSource"
    }

    suspend fun requestLayout(
        url: String,
        queryMap: Map<String, String>
    ): Cacheable<YLCouponJSON> {
        // Unlike `useCoupon`, errors here are not caught, logged or reported.
        return service.requestCouponLayout(url, queryMap).cacheableData()
    }

    suspend fun useCoupon(couponId: String): Result<Unit> {
        LogInstrumentation.d(TAG, "[useCoupon] couponId=$couponId")
        return try {
            // A thrown exception or an unsuccessful response status produces a failure.
            val response = service.useCoupon(couponId)
            if (!response.isSuccessful) {
                // Wrapping the response in HttpException sends it into the catch below, where its
                // error body is logged the same way as for a thrown HTTP error.
                throw HttpException(response)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            // The catch also takes CancellationException, so it is rethrown before anything is
            // reported.
            if (e is CancellationException) throw e
            if (e is HttpException) {
                LogInstrumentation.e(TAG, "[useCoupon][error] response.errorBody.string=${e.response()?.errorBody()?.string()}")
            }
            NewRelic.recordHandledException(
                e,
                mapOf(
                    "errorNo" to "202311-153",
                    "data" to couponId
                )
            )
            Result.failure(e)
        }
    }
}
