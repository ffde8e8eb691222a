package li.yapp.sdk.features.atom.presentation.view.composable.block.pointcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.presentation.entity.block.PointCardBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.element.AtomText

/**
 * The words of a point card's label in its font and colour.
 */
@Composable
fun AccessoryTextBlockText(text: PointCardBlockViewBlueprint.AccessoryText) {
    AtomText(Modifier, text.textAppearance, text.text)
}
