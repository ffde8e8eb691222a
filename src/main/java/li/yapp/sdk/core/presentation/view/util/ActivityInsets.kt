package li.yapp.sdk.core.presentation.view.util

import li.yapp.sdk.core.domain.util.RectDp

/**
 * The parts of an activity's window that its bars take, by kind: the app bar, the tab bar and the
 * part of the tab bar's center circle above the bar.
 */
class ActivityInsets(
    val appBar: RectDp,
    val tabBar: RectDp,
    val centerCircle: RectDp,
) {
    /**
     * The sum of the insets of the kinds in [typeMask] (APP_BAR, TAB_BAR, CENTER_CIRCLE).
     */
    fun getInsets(typeMask: Int): RectDp =
        listOf(APP_BAR to appBar, TAB_BAR to tabBar, CENTER_CIRCLE to centerCircle)
            .filter { (type, _) -> typeMask and type != 0 }
            .fold(RectDp.EMPTY) { sum, (_, rect) ->
                RectDp(sum.left + rect.left, sum.top + rect.top, sum.right + rect.right, sum.bottom + rect.bottom)
            }

    companion object {
        const val APP_BAR = 1
        const val TAB_BAR = 2
        const val CENTER_CIRCLE = 4
    }
}
