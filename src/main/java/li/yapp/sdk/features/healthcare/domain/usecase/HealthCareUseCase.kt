package li.yapp.sdk.features.healthcare.domain.usecase

import android.graphics.Color
import java.time.LocalDate
import kotlin.coroutines.cancellation.CancellationException
import li.yapp.sdk.features.healthcare.data.ApiDataSource
import li.yapp.sdk.features.healthcare.data.HealthCareDataSource
import li.yapp.sdk.features.healthcare.domain.entity.DailySteps
import li.yapp.sdk.features.healthcare.domain.entity.HealthCareLayout

/**
 * Health care: the screen's layout from the server, and the steps the device recorded.
 */
class HealthCareUseCase(
    private val healthCareDataSource: HealthCareDataSource,
    private val apiDataSource: ApiDataSource,
) {
    /** The days a health-care screen reads, today included. */
    private val days = 7

    fun getSdkStatus(): Int = healthCareDataSource.getSdkStatus()

    suspend fun requestLayout(featureId: String): Result<HealthCareLayout> = runCatchingNonCancellation {
        val json = apiDataSource.requestLayout(featureId)
        HealthCareLayout(
            id = json.id ?: 0,
            title = json.title.orEmpty(),
            target = HealthCareLayout.Target(json.targetSteps ?: 0),
            appearance = HealthCareLayout.Appearance(color(json.gaugeColor, Color.BLUE), color(json.trackColor, Color.LTGRAY)),
            incentive = json.incentive.orEmpty(),
        )
    }

    /**
     * The steps of the last days that the device recorded for the screen [key], whose daily
     * target is [target].
     */
    fun fetchLocalData(key: String, target: Int): Result<List<DailySteps>> = runCatching {
        healthCareDataSource.readDailySteps(LocalDate.now(), days)
    }

    /** Today's steps in [list]; 0 when it holds no entry for today. */
    fun getTodaySteps(list: List<DailySteps>): Int = list.lastOrNull { it.date == LocalDate.now() }?.steps ?: 0

    private inline fun <T> runCatchingNonCancellation(block: () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    private fun color(value: String?, default: Int) = value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default
}
