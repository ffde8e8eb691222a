/*
 * Wraps a point-card accessory text in an AtomContainer that applies the item's background,
 * border, margin, padding, corner radius and elevation. AccessoryTextBlockText then draws the
 * text. The item is always drawn here, since no hidden flag or alignment is read.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block.pointcard

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.block.PointCardBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer

@Composable
fun AccessoryText(
    item: PointCardBlockViewBlueprint.AccessoryText,
) {
    // The container wraps its content width and pins the content to the top.
    AtomContainer(
        modifier = Modifier
            .wrapContentWidth(),
        background = item.appearance.background,
        verticalAlignment = VerticalAlignment.Top,
        border = item.appearance.border,
        margin = item.appearance.margin,
        padding = item.appearance.padding,
        cornerRadius = item.appearance.cornerRadius,
        elevation = item.appearance.elevation,
    ) {
        AccessoryTextBlockText(text = item)
    }
}
