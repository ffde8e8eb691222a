/*
 * Shows an accessory element inside an AtomContainer whose size, background, border, corner radius
 * and elevation come from the accessory's appearance. The content is drawn by the Accessory
 * overload that takes only the accessory. The appearance margin is applied as modifier padding
 * before the fixed size, so the container is given empty margin and padding to avoid doubling it.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.element

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.domain.entity.appearance.element.AccessoryAppearance
import li.yapp.sdk.features.atom.domain.entity.element.Accessory
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding

@Composable
internal fun Accessory(
    modifier: Modifier,
    accessory: Accessory<out AccessoryAppearance.Position>,
) {
    val size = accessory.appearance.size.composeDpSize()
    AtomContainer(
        modifier = modifier
            .padding(accessory.appearance.margin)
            .size(width = size.width, height = size.height)
            .clearAndSetSemantics { },
        background = accessory.appearance.background,
        verticalAlignment = VerticalAlignment.Top,
        border = accessory.appearance.border,
        margin = RectDp.EMPTY,
        padding = RectDp.EMPTY,
        cornerRadius = accessory.appearance.cornerRadius,
        elevation = accessory.appearance.elevation,
    ) {
        Accessory(accessory)
    }
}
