/*
 * Calls the coupon detail endpoints through `YLService` and turns each outcome into a `Result`.
 * Failures are sent to NewRelic as handled exceptions with a fixed error number and the URL or
 * coupon id. Cancellation is rethrown instead, so coroutine cancellation still reaches the caller.
 * A layout response is wrapped as `Cacheable` with `cacheableData`.
 */
package li.yapp.sdk.features.coupon.data

import com.newrelic.agent.android.NewRelic
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.core.extension.successBodyOrThrow
import li.yapp.sdk.features.coupon.data.api.YLCouponDetailJSON
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

@Instrumented
internal class YLCouponDetailRemoteDataSource(
    private val service: YLService
) {
    companion object {
        private const val TAG = "YLCouponDetailRemoteDataSource"
    }

    /**
     * Any failure other than cancellation is reported to NewRelic with the request URL and
     * returned as a failed Result, never thrown. Cancellation is rethrown.
     */
    suspend fun requestLayout(
        url: String,
        queryMap: Map<String, String>
    ): Result<Cacheable<YLCouponDetailJSON>> = runCatching {
        service.requestCouponDetailLayout(url, queryMap).cacheableData()
    }.onFailure {
        // `runCatching` also captures CancellationException, so it has to be rethrown here by hand
        // before reporting.
        if (it is CancellationException) throw it
        NewRelic.recordHandledException(
            it,
            mapOf(
                "errorNo" to "202311-151",
                "data" to url
            )
        )
    }

    suspend fun useCoupon(couponId: String): Result<Unit> {
        LogInstrumentation.d(TAG, "[useCoupon] couponId=$couponId")
        return try {
            // The body is discarded; success only means this line did not throw.
            service.useCoupon(couponId).successBodyOrThrow()
            Result.success(Unit)
        } catch (e: Exception) {
            // CancellationException is a subclass of Exception, so the catch takes it too and it
            // must be rethrown first.
            if (e is CancellationException) throw e
            if (e is HttpException) {
                // Only HTTP errors have an error body to log; reading it with `string()` consumes
                // that body.
                LogInstrumentation.e(TAG, "[useCoupon][error] response.errorBody.string=${e.response()?.errorBody()?.string()}")
            }
            NewRelic.recordHandledException(
                e,
                mapOf(
                    "errorNo" to "202311-152",
                    "data" to couponId
                )
            )
            Result.failure(e)
        }
    }


}
