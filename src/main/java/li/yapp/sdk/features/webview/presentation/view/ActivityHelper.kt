package li.yapp.sdk.features.webview.presentation.view

import android.graphics.Color
import androidx.fragment.app.Fragment

/**
 * Applies a screen's design to the activity that shows it.
 */
class ActivityHelper(private val fragment: Fragment) {
    /**
     * Colours the status bar ("#RRGGBB" or "#AARRGGBB"); an empty or unreadable colour leaves it.
     */
    @Suppress("DEPRECATION")
    fun setStatusBarColor(color: String) {
        val parsed = runCatching { Color.parseColor(color) }.getOrNull() ?: return
        fragment.activity?.window?.statusBarColor = parsed
    }
}
