package li.yapp.sdk.features.atom.presentation.view.composable.util

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Rect

/**
 * The scrolling container that a block stands in: the part of the window it shows, and whether
 * it is scrolling.
 */
interface AtomScrollableContainerState {
    val containerBoundsInWindow: Rect
    val isScrollInProgress: Boolean
}

/**
 * The container of the page being composed; outside any page, one that shows everything and
 * never scrolls.
 */
val LocalAtomScrollableContainerState = staticCompositionLocalOf<AtomScrollableContainerState> {
    object : AtomScrollableContainerState {
        override val containerBoundsInWindow: Rect = Rect(0f, 0f, Float.MAX_VALUE, Float.MAX_VALUE)
        override val isScrollInProgress: Boolean = false
    }
}
