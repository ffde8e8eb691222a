/*
 * Scrolls a pager by one item with a timed animation, then snaps to a page boundary.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal data class PagerScroller(
    val pagerState: PagerState,
    val itemWidthPx: Float,
    val itemSpacingPx: Float,
    val durationMillis: Int,
) {
    private var job: Job? = null

    suspend fun animateScrollToNext() {
        job?.cancel()
        // The distance to the next page depends on the current offset. With width 300, spacing 16
        // and fraction 0.2, it is 0.8*300+16 = 256px.
        val offset = ((1 - pagerState.currentPageOffsetFraction) * itemWidthPx) + itemSpacingPx
        pagerState.animateScrollBy(offset, tween(durationMillis = durationMillis))
        // scrollToPage(currentPage) clears any leftover offset, and coroutineScope waits for it to
        // finish.
        coroutineScope {
            job = launch { pagerState.scrollToPage(pagerState.currentPage) }
        }
    }

    suspend fun animateScrollToPrev() {
        job?.cancel()
        // With the same numbers, the distance back is -(1.2*300+16) = -376px.
        val offset = -(((1 + pagerState.currentPageOffsetFraction) * itemWidthPx) + itemSpacingPx)
        pagerState.animateScrollBy(offset, tween(durationMillis = durationMillis))
        coroutineScope {
            job = launch { pagerState.scrollToPage(pagerState.currentPage) }
        }
    }
}
