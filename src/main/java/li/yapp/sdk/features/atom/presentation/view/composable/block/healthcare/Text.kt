/*
 * Draws one healthcare text item. A full-width Box positions the item by its alignment, and an
 * AtomContainer sized to its content applies the background, border, margin, padding, corner
 * radius and elevation. TextBlockText then draws the string. A preview renders a sample item with
 * the default text appearance.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block.healthcare

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.block.HealthCareBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.view.composable.extension.composeAlignment

@Composable
fun Text(
    text: HealthCareBlockViewBlueprint.Text,
) {
    // A hidden item returns before any layout, so it adds no space and none of its margin.
    if (text.appearance.hidden) return
    // The Box must fill the width so that contentAlignment has room to move the narrower container
    // to the left, centre or right. Without fillMaxWidth the Box would shrink to the container and
    // the alignment would have no visible effect.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = text.appearance.alignment.composeAlignment,
    ) {
        // wrapContentWidth keeps the background and border sized to the text rather than stretched
        // across the row.
        AtomContainer(
            modifier = Modifier
                .wrapContentWidth(),
            background = text.appearance.background,
            verticalAlignment = VerticalAlignment.Top,
            border = text.appearance.border,
            margin = text.appearance.margin,
            padding = text.appearance.padding,
            cornerRadius = text.appearance.cornerRadius,
            elevation = text.appearance.elevation,
        ) {
            TextBlockText(text)
        }
    }
}

@Composable
@Preview
fun PreviewText() {
    // Preview sample built with default appearance and the literal string "Text".
    val viewBlueprint = HealthCareBlockViewBlueprint.Text(
        appearance = getDefaultTextAppearance(),
        text = "Text",
    )
    Text(text = viewBlueprint)
}
