/*
 * Turns an UnknownBlockViewBlueprint into a BlockErrorView, using the block's own error appearance
 * and message with the given modifier.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.entity.block.UnknownBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.block.BlockErrorView
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws the message of a block the app cannot show.
 */
class UnknownBlockViewBuilder : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        // There is no state to collect here: unlike loadable blocks, the error view shows at once,
        // and atomInterface and screenState go unused.
        val block = blueprint as UnknownBlockViewBlueprint
        BlockErrorView(modifier, block.errorAppearance, block.message)
    }
}
