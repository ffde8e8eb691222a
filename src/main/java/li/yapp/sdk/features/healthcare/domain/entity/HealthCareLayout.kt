package li.yapp.sdk.features.healthcare.domain.entity

import java.time.LocalDate

/**
 * A health-care screen as the server sets it: its [id], [title], the daily [target], the
 * colours of its gauge and the [incentive] offered for reaching the target (empty: none).
 */
data class HealthCareLayout(
    val id: Int,
    val title: String,
    val target: Target,
    val appearance: Appearance,
    val incentive: String,
) {
    data class Target(val stepCount: Int)

    /** ARGB colours of the gauge's bar and track. */
    data class Appearance(val gaugeColor: Int, val trackColor: Int)
}

/** The steps walked on [date]. */
data class DailySteps(val date: LocalDate, val steps: Int)
