/*
 * Runs a HorizontalPager over a carousel's items, plus a timed loop that advances it. The pager's
 * measured width is written back into state, and that sets the item width in px used by the loop
 * and its PagerScroller; until the first measurement the loop does not start.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.CarouselBlockViewBlueprint

/**
 * A carousel's items one page at a time, each [CarouselBlockViewBlueprint.Content.itemWidthFraction]
 * of the row wide; it turns to the next page every [CarouselBlockViewBlueprint.intervalMillis]
 * (from the last back to the first) and is swiped by hand.
 */
@Composable
fun Carousel(
    modifier: Modifier,
    blueprint: CarouselBlockViewBlueprint,
    content: CarouselBlockViewBlueprint.Content,
    createItem: @Composable (ViewBlueprint, Modifier) -> Unit,
) {
    val pagerState = rememberPagerState { content.items.size }
    val density = LocalDensity.current
    // Holds the pager's full width in px, and stays zero until onSizeChanged runs.
    val rowWidth = remember { mutableFloatStateOf(0f) }
    val itemWidth = rowWidth.floatValue * content.itemWidthFraction
    val spacing = with(density) { blueprint.dividerWidth.composeDp.toPx() }
    // Auto-advance needs a positive interval, at least two items and a measured width; otherwise
    // pages move only by swiping.
    if (blueprint.intervalMillis > 0 && content.items.size > 1 && itemWidth > 0) {
        // Keyed on itemWidth, so a resize cancels the loop and restarts its timer; leaving
        // composition or failing the condition above cancels it too.
        LaunchedEffect(pagerState, itemWidth) {
            val scroller = PagerScroller(pagerState, itemWidth, spacing, 300)
            while (true) {
                delay(blueprint.intervalMillis)
                // Waits before each turn, and hand swipes do not reset the wait. With three items:
                // 0 to 1 to 2 animated, then 2 jumps back to 0 without animation.
                if (pagerState.currentPage == content.items.size - 1) pagerState.scrollToPage(0) else scroller.animateScrollToNext()
            }
        }
    }
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { rowWidth.floatValue = it.width.toFloat() }
            .semantics { collectionInfo = CollectionInfo(1, content.items.size) },
        contentPadding = PaddingValues(start = content.padding.left.composeDp, end = content.padding.right.composeDp),
        pageSize = if (content.itemWidthFraction >= 1f) PageSize.Fill else object : PageSize {
            // Page width is the available space times the fraction, truncated: 1000 px at 0.8
            // gives 800 px; a fraction of 1 or more uses PageSize.Fill instead.
            override fun androidx.compose.ui.unit.Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int =
                (availableSpace * content.itemWidthFraction).toInt()
        },
        pageSpacing = blueprint.dividerWidth.composeDp,
    ) { page ->
        createItem(content.items[page], Modifier.fillMaxWidth())
    }
}
