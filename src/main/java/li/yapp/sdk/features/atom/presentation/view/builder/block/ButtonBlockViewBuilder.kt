/*
 * Maps a ButtonBlockViewBlueprint onto AtomButton, passing appearance, label and icon through
 * unchanged and turning the block's action into a click handler.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.entity.block.ButtonBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.element.AtomButton
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws a button block; tapping it opens its action.
 */
class ButtonBlockViewBuilder : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        // The builder is registered only under ButtonBlockViewBlueprint, so through the table this
        // cast holds; any other blueprint would throw ClassCastException.
        val block = blueprint as ButtonBlockViewBlueprint
        // onClick is null when the action equals Action.EMPTY, so an empty action yields no
        // handler rather than a no-op one; otherwise a click sends both the action and this block
        // to atomInterface.onAction.
        AtomButton(
            modifier = modifier,
            appearance = block.appearance,
            label = block.label,
            iconImageUri = block.iconImageUri,
            onClick = block.action.takeUnless { it == Action.EMPTY }?.let { action -> { atomInterface.onAction(action, block) } },
        )
    }
}
