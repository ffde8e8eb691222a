/*
 * Bridges the generic builder call to the CardItemC composable: the blueprint is narrowed to its
 * card type and handed on with the modifier and atomInterface.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.view.composable.item.CardItemC
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws a card that is only an image.
 */
class CardItemCComposeViewBuilder : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        // The cast is unchecked, so a blueprint of any other type throws ClassCastException during
        // composition; only CardItemCViewBlueprint may be routed here.
        val b = blueprint as CardItemCViewBlueprint
        CardItemC(modifier, b, atomInterface)
    }
}
