package li.yapp.sdk.core.presentation.extension

import android.app.Activity
import android.view.ViewTreeObserver

/**
 * Watches the window's layouts and reports when the soft keyboard opens or closes, judged by
 * [isSoftKeyboardShown]. Register it with addSoftKeyboardStateChangeListener.
 */
abstract class OnSoftKeyBoardStateChangeListener(
    private val activity: Activity,
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var isShown = false

    override fun onGlobalLayout() {
        val shown = activity.isSoftKeyboardShown
        if (shown == isShown) {
            return
        }
        isShown = shown
        onVisibleChanged(shown)
        if (shown) onOpened() else onClosed()
    }

    open fun onVisibleChanged(isVisible: Boolean) {}

    open fun onOpened() {}

    open fun onClosed() {}
}
