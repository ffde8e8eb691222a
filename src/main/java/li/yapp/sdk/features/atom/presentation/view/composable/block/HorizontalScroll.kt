/*
 * Renders a horizontal-scroll block as a lazy row whose items are built by the caller's
 * createItem. The outer composable collects the blueprint's content flow and cross-fades whenever
 * a different content value arrives. The inner composable lays out the row and fades it in once it
 * is first positioned. It also publishes a nested scrollable-container state through
 * LocalAtomScrollableContainerState, so items can see this row's scrolling as well as the outer
 * container's. The row's window bounds go from onGloballyPositioned into containerBounds, and the
 * nested state reads them from there.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp

import kotlinx.coroutines.Dispatchers

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.util.LocalAtomScrollableContainerState

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun HorizontalScroll(
    modifier: Modifier,
    blueprint: HorizontalScrollBlockViewBlueprint,
    verticalPadding: Dp,
    createItem: @Composable (ViewBlueprint, Modifier) -> Unit,
) {
    // The flow is collected on the main dispatcher, and each value drives the transition below.
    val currentContent by blueprint.content.collectAsState(Dispatchers.Main)
    val transition = updateTransition(currentContent, label = "HorizontalScroll.Cross-fade")
    // contentKey is the content itself, so a 100ms linear cross-fade starts only when the emitted
    // content is not equal to the current one.
    transition.Crossfade(
        modifier = modifier,
        animationSpec = tween(100, easing = LinearEasing),
        contentKey = { it },
    ) { content ->
        Box(Modifier.padding(vertical = verticalPadding)) {
            InnerHorizontalScroll(blueprint, content, createItem)
        }
    }
}

@Composable
private fun InnerHorizontalScroll(
    blueprint: HorizontalScrollBlockViewBlueprint,
    content: HorizontalScrollBlockViewBlueprint.Content,
    createItem: @Composable (ViewBlueprint, Modifier) -> Unit,
) {
    // This starts as false, so the row stays fully transparent until its first layout pass reports
    // a position; alpha then animates to 1.
    val isVisible = remember { mutableStateOf(false) }
    val alpha by animateFloatAsState(targetValue = if (isVisible.value) 1f else 0f)
    val lazyListState = rememberLazyListState()
    val containerBounds = remember { mutableStateOf(Rect.Zero) }
    // The enclosing state is captured here so the nested state can combine it with this row's own
    // bounds and scrolling.
    val outerState = LocalAtomScrollableContainerState.current

    // containerBounds が変わったときにだけ作り直す
    val atomScrollableContainerState = remember(containerBounds.value) {
        derivedStateOf {
            InnerScrollableContainerState(
                outerState = outerState,
                scrollState = lazyListState,
                containerBoundsState = containerBounds,
            )
        }
    }
    // Descendants of the row read this nested state instead of the enclosing one.
    CompositionLocalProvider(LocalAtomScrollableContainerState provides atomScrollableContainerState.value) {
        LazyRow(
            modifier = Modifier
                .graphicsLayer { this.alpha = alpha }
                .fillMaxWidth()
                .onGloballyPositioned {
                    isVisible.value = true
                    containerBounds.value = it.boundsInWindow()
                },
            state = lazyListState,
        ) {
            // Spacing is built into each item. The first item gets the left padding in front of
            // it, and every later item gets dividerWidth in front. The last item also gets the
            // right padding after it, so a single item gets both paddings and an empty list draws
            // nothing.
            itemsIndexed(content.items) { index, item ->
                if (index == 0) {
                    Spacer(Modifier.width(content.padding.left.composeDp))
                } else {
                    Spacer(Modifier.width(blueprint.dividerWidth.composeDp))
                }
                // Each item's width is itemWidthFraction of the row, so 0.8 on a 400dp row gives
                // 320dp. containerBounds is written by the row itself, so it holds the row's
                // bounds.
                createItem(
                    item.blueprint,
                    Modifier
                        .fillParentMaxWidth(content.itemWidthFraction)
                        .fillMaxHeight(),
                )
                if (index == content.items.size - 1) {
                    Spacer(Modifier.width(content.padding.right.composeDp))
                }
            }
        }
    }
}
