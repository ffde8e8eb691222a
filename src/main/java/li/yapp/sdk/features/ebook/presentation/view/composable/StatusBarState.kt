package li.yapp.sdk.features.ebook.presentation.view.composable

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import li.yapp.sdk.core.domain.entity.StatusBarStyleType

/**
 * Whether the status bar is shown; only Shown carries a style.
 */
sealed class StatusBarState {
    data class Shown(
        val style: StatusBarStyleType
    ) : StatusBarState()
    data object Hidden : StatusBarState()
}

/** Shows the status bar (its icons dark on a LIGHT style, light on a DARK one) or hides it. */
fun StatusBarState.applyTo(activity: Activity) {
    val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
    when (this) {
        is StatusBarState.Shown -> {
            controller.show(WindowInsetsCompat.Type.statusBars())
            controller.isAppearanceLightStatusBars = style == StatusBarStyleType.LIGHT
        }
        StatusBarState.Hidden -> controller.hide(WindowInsetsCompat.Type.statusBars())
    }
}
