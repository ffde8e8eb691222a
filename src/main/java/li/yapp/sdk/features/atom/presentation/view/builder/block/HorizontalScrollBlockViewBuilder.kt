/*
 * Draws a HorizontalScrollBlockViewBlueprint with the HorizontalScroll composable, rendering each
 * item through RenderContent and a BlueprintContentRenderer built around this builder.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.BlueprintContentRenderer
import javax.inject.Provider
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.RenderContent
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.view.composable.block.HorizontalScroll
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws a horizontal scroll block, each item with the builder of its class.
 */
class HorizontalScrollBlockViewBuilder(@JvmField val builders: Map<Class<*>, Provider<out ComposableBuilder>>) : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        // Unlike the carousel, this block is not wrapped in LoadableBlockContent, so it has no
        // loading placeholder or error view; the renderer is rebuilt on each recomposition with
        // the current atomInterface and screenState.
        val renderer = BlueprintContentRenderer(this, atomInterface, screenState, 2)
        // verticalPadding is fixed at 0.dp whatever the blueprint holds, and the cast in the
        // argument list throws ClassCastException for any other blueprint class.
        HorizontalScroll(
            modifier = modifier,
            blueprint = blueprint as HorizontalScrollBlockViewBlueprint,
            verticalPadding = 0.dp,
        ) { item, itemModifier ->
            RenderContent(renderer, item, itemModifier)
        }
    }
}
