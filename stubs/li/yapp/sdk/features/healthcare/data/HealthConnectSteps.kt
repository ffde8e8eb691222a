package li.yapp.sdk.features.healthcare.data

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for Health Connect, the device's health-data service (not rebuilt here): the step
 * counts that the device recorded, day by day. It starts with none; a test or a run sets them.
 * [isAvailable] false is a device without the service.
 */
object HealthConnectSteps {
    private val steps = ConcurrentHashMap<LocalDate, Int>()

    @Volatile
    var isAvailable: Boolean = true

    fun set(date: LocalDate, count: Int) {
        steps[date] = count
    }

    /** The steps recorded on [date]; 0 for a day with none. */
    fun read(date: LocalDate): Int = steps[date] ?: 0

    fun clear() {
        steps.clear()
    }
}
