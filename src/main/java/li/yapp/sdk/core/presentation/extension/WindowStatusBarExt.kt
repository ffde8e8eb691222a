package li.yapp.sdk.core.presentation.extension

import android.view.Window
import androidx.core.view.WindowCompat
import li.yapp.sdk.core.domain.entity.StatusBarStyleType

/**
 * Colours the status bar; the LIGHT style gives it dark icons.
 */
@Suppress("DEPRECATION")
fun Window.setStatusBarColor(color: Int, style: StatusBarStyleType) {
    statusBarColor = color
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = style == StatusBarStyleType.LIGHT
}
