/*
 * Draws a CarouselBlockViewBlueprint once its data has loaded, handing each carousel item to
 * RenderContent with a BlueprintContentRenderer built around this builder and the screen's
 * atomInterface and screenState.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.BlueprintContentRenderer
import javax.inject.Provider
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.CarouselBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.RenderContent
import li.yapp.sdk.features.atom.presentation.view.composable.block.Carousel
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws a carousel block, each item with the builder of its class.
 */
class CarouselBlockViewBuilder(@JvmField val builders: Map<Class<*>, Provider<out ComposableBuilder>>) : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        // A blueprint of any other class throws ClassCastException here.
        val block = blueprint as CarouselBlockViewBlueprint
        // The renderer is made anew on each recomposition, so it always carries the current
        // atomInterface and screenState.
        val renderer = BlueprintContentRenderer(this, atomInterface, screenState, 1)
        // Loading and error are drawn by LoadableBlockContent with the outer modifier; Carousel
        // runs only in the Loaded state, where that modifier is not used by the wrapper, so it is
        // applied once.
        LoadableBlockContent(modifier, block) { content ->
            Carousel(modifier, block, content) { item, itemModifier -> RenderContent(renderer, item, itemModifier) }
        }
    }
}
