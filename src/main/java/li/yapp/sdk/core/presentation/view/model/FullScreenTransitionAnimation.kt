package li.yapp.sdk.core.presentation.view.model

import android.view.Gravity
import java.io.Serializable

/**
 * How a full-screen (modal) activity enters and leaves.
 */
sealed class FullScreenTransitionAnimation : Serializable {
    data object None : FullScreenTransitionAnimation() {
        private fun readResolve(): Any = None
    }

    data object Explode : FullScreenTransitionAnimation() {
        private fun readResolve(): Any = Explode
    }

    data object Fade : FullScreenTransitionAnimation() {
        private fun readResolve(): Any = Fade
    }

    /** Slides in from [slideEdge] (a Gravity edge). */
    data class Slide(val slideEdge: Int) : FullScreenTransitionAnimation()

    companion object {
        /** A modal slides up from the bottom. */
        val default: FullScreenTransitionAnimation = Slide(Gravity.BOTTOM)
    }
}
