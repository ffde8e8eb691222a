/*
 * Lays out a whole page and shares its scroll container with everything inside it. Content keeps a
 * scroll state and the column's window bounds, wraps both in a PageContainerState provided through
 * LocalAtomScrollableContainerState, and hands each space to RenderContent with a
 * BlueprintContentRenderer built from this builder. Bounds start as Rect.Zero and are filled after
 * the first layout, which recomposes with a fresh container state.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import app.compose.BlueprintContentRenderer
import javax.inject.Provider
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.page.BasicPageViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.RenderContent
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.view.composable.util.AtomScrollableContainerState
import li.yapp.sdk.features.atom.presentation.view.composable.util.LocalAtomScrollableContainerState
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws a page: its spaces one under the other in a column that scrolls, on its background.
 */
class BasicPageViewBuilder(@JvmField val builders: Map<Class<*>, Provider<out ComposableBuilder>>) : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        val page = blueprint as BasicPageViewBlueprint
        val scrollState = rememberScrollState()
        var bounds by remember { mutableStateOf(Rect.Zero) }
        // Keyed on bounds, so a move or resize yields a new state object and readers of the local
        // recompose, while the same scrollState carries over.
        val containerState = remember(bounds) { PageContainerState(bounds, scrollState) }
        CompositionLocalProvider(LocalAtomScrollableContainerState provides containerState) {
            // fillMaxSize, background and onGloballyPositioned come before verticalScroll, so they
            // apply to the visible frame: the colour stays put while content scrolls, and bounds
            // are the on-screen area rather than the full content height.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .background(Color(page.background))
                    .onGloballyPositioned { bounds = it.boundsInWindow() }
                    .verticalScroll(scrollState),
            ) {
                // Not remembered, so a new renderer is built on each recomposition of the column.
                val renderer = BlueprintContentRenderer(this@BasicPageViewBuilder, atomInterface, screenState, 0)
                page.spaces.forEach { space -> RenderContent(renderer, space, Modifier.fillMaxWidth()) }
            }
        }
    }

    /**
     * Bounds are fixed when the object is built, while isScrollInProgress reads scrollState on
     * each access, so scrolling needs no new instance.
     */
    private class PageContainerState(
        override val containerBoundsInWindow: Rect,
        private val scrollState: ScrollState,
    ) : AtomScrollableContainerState {
        override val isScrollInProgress: Boolean get() = scrollState.isScrollInProgress
    }
}
