/*
 * Lays a VerticalGroupViewBlueprint's blocks in a Column under the given modifier, drawing each
 * block through BuildContent with the builder table this builder was given.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.group

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import javax.inject.Provider
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.group.VerticalGroupViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.BuildContent
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws a group's blocks one under the other.
 */
class VerticalGroupViewBuilder(val builders: Map<Class<*>, Provider<out ComposableBuilder>>) : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        // The blocks are read directly, not collected as state as the grid's items are, so a
        // different list shows only when this content recomposes.
        Column(modifier) {
            (blueprint as VerticalGroupViewBlueprint).blocks.forEach {
                // Each block gets its own full-width Modifier, so the group's modifier applies to
                // the Column alone; a block whose class has no entry draws nothing and takes no
                // space.
                BuildContent(builders, it, Modifier.fillMaxWidth(), atomInterface, screenState)
            }
        }
    }
}
