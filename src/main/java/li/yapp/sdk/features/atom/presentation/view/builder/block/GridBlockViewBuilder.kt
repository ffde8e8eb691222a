/*
 * Stacks a GridBlockViewBlueprint's items in a padded Column, drawing each through the shared
 * builder table so every item gets the builder registered for its own class.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.block

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import javax.inject.Provider
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.GridBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.BuildContent
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws a grid block's items one under the other.
 */
class GridBlockViewBuilder(val builders: Map<Class<*>, Provider<out ComposableBuilder>>) : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        val block = blueprint as GridBlockViewBlueprint
        // collectAsState subscribes to the items flow, so a new list recomposes the Column; an
        // empty list leaves an empty padded Column.
        val items by block.items.collectAsState()
        Column(modifier.padding(block.padding)) {
            // Each item gets a fresh full-width Modifier, not the block's modifier, so the outer
            // modifier and padding apply only to the Column; an item whose class has no entry is
            // skipped and takes no space.
            items.forEach { BuildContent(builders, it, Modifier.fillMaxWidth(), atomInterface, screenState) }
        }
    }
}
