/*
 * Scrolls a Compose lazy list so that one item is centered. It uses that item's recorded size to
 * work out the gap and passes the gap as a negative pixel offset.
 */
package app.bookreader

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

class CenterScrollCoroutine(
    private val sizes: Map<Int, Float>,
    private val index: Int,
    private val items: List<*>,
    private val density: Density,
    private val animate: Boolean,
    private val state: LazyListState,
    private val viewportSize: Float
) {

    // Scrolls so that the item at [index] sits in the middle of the viewport.
    suspend fun scroll() {
        // Only the size lookup wraps the index, so items must not be empty or the modulo throws.
        val actualIndex = index % items.size
        val size = sizes[actualIndex] ?: 0f
        val offset = (viewportSize - size) / 2
        val offsetPx = -with(density) { offset.dp.toPx() }.toInt()
        if (animate) {
            state.animateScrollToItem(index, offsetPx)
        } else {
            state.scrollToItem(index, offsetPx)
        }
    }
}
