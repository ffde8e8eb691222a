/*
 * Draws a block's error state: the message placed at the top of an AtomContainer whose styling
 * comes from the error appearance.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer

@Composable
fun BlockErrorView(modifier: Modifier, errorAppearance: ErrorAppearance, message: String) {
    // Background, border, margin, corner radius and elevation all come from errorAppearance.
    // Padding is forced to RectDp.EMPTY, so the message sits directly inside the border.
    AtomContainer(
        modifier = modifier,
        background = errorAppearance.background,
        verticalAlignment = VerticalAlignment.Top,
        border = errorAppearance.border,
        margin = errorAppearance.margin,
        padding = RectDp.EMPTY,
        cornerRadius = errorAppearance.cornerRadius,
        elevation = errorAppearance.elevation,
    ) { ErrorMessage(message) }
}
