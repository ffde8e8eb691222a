package li.yapp.sdk.features.introduction.presentation.model

import java.time.LocalDate
import li.yapp.sdk.features.healthcare.domain.entity.DailySteps

/**
 * One bar of a steps graph: the day and its steps, capped at the graph's maximum.
 */
data class GraphData(val date: LocalDate, val value: Int) {
    companion object {
        /** A bar for each day of [list], in its order, none above [max]. */
        fun getList(list: List<DailySteps>, max: Int): List<GraphData> = list.map { GraphData(it.date, minOf(it.steps, max)) }
    }
}
