package li.yapp.sdk.features.healthcare.data

import java.time.LocalDate
import li.yapp.sdk.features.healthcare.domain.entity.DailySteps

/**
 * The device's step counts, read from Health Connect.
 */
class HealthCareDataSource {

    /** Whether the device has Health Connect ([SDK_AVAILABLE]) or not ([SDK_UNAVAILABLE]). */
    fun getSdkStatus(): Int = if (HealthConnectSteps.isAvailable) SDK_AVAILABLE else SDK_UNAVAILABLE

    /** The steps of each of the [days] days up to [today], oldest first. */
    fun readDailySteps(today: LocalDate, days: Int): List<DailySteps> {
        check(HealthConnectSteps.isAvailable) { "Health Connect is not available" }
        return (days - 1 downTo 0).map { today.minusDays(it.toLong()) }.map { DailySteps(it, HealthConnectSteps.read(it)) }
    }

    companion object {
        const val SDK_UNAVAILABLE = 1
        const val SDK_AVAILABLE = 3
    }
}
