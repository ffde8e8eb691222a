/*
 * Gives content nested in a scrolling row its visible area and scroll status by combining the
 * row's own state with the enclosing container's.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

import li.yapp.sdk.features.atom.presentation.view.composable.util.AtomScrollableContainerState

internal class InnerScrollableContainerState(
    private val outerState: AtomScrollableContainerState,
    private val scrollState: LazyListState,
    private val containerBoundsState: MutableState<Rect>,
) : AtomScrollableContainerState {

    /**
     * Only the part of the row that lies inside the outer container counts. A row spanning 100 to
     * 300 in a container ending at 200 yields 100 to 200.
     */
    override val containerBoundsInWindow: Rect
        get() = containerBoundsState.value.intersect(outerState.containerBoundsInWindow)

    override val isScrollInProgress: Boolean
        get() {
            // This is true while either this row or the outer state reports scrolling.
            return scrollState.isScrollInProgress or outerState.isScrollInProgress
        }
}
