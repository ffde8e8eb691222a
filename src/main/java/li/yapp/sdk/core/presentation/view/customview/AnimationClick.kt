package li.yapp.sdk.core.presentation.view.customview

import android.view.View

/**
 * Runs [action] on a click of the view, which plays its press animation (a short shrink and back).
 */
fun View.setOnAnimationClick(action: () -> Unit) {
    setOnClickListener {
        animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(PRESS_DURATION)
            .withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(PRESS_DURATION).start() }
            .start()
        action()
    }
}

private const val PRESSED_SCALE = 0.85f
private const val PRESS_DURATION = 100L
