package li.yapp.sdk.core.presentation.view.util

import android.app.Activity
import android.util.TypedValue
import app.insets.TabBarInsetsLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import li.yapp.sdk.core.domain.util.Dp

/**
 * The insets of the main screen's bars: the app bar's height from the theme, the tab bar's while
 * it shows more than one tab, and the center circle's part above the bar (TabBarInsetsLambda).
 */
class ActivityInsetsController(
    @JvmField val activity: Activity,
    isTabBarVisible: Flow<Boolean>,
    tabList: Flow<List<*>>,
) {
    @Suppress("UNCHECKED_CAST")
    val insets: Flow<ActivityInsets> =
        combine(isTabBarVisible, tabList, TabBarInsetsLambda(this, null) as suspend (Boolean, List<*>) -> ActivityInsets)

    @JvmName("getAppBarHeightFromTheme")
    fun getAppBarHeightFromTheme(): Dp {
        val value = TypedValue()
        if (!activity.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) return Dp(0f)
        return Dp.fromPixel(activity.resources, TypedValue.complexToDimensionPixelSize(value.data, activity.resources.displayMetrics))
    }
}
