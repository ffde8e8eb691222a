/*
 * Renders a card atom whose only content is FullWithMarginCanvasCorner, placed inside a full-width
 * box. The box's layout comes from imageBoxLayout, which receives the image box, the image
 * appearance, the card margin and the content padding. The surrounding AtomContainer gets the
 * blueprint's styling and RectDp.EMPTY as its padding.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

@Composable
internal fun CardItemC(
    modifier: Modifier,
    blueprint: CardItemCViewBlueprint,
    atomInterface: AtomInterface,
) {
    // Merged semantics make the card one accessibility node. Action.EMPTY leaves onClick null, and
    // any other action is forwarded with this blueprint to atomInterface.onAction.
    AtomContainer(
        modifier = modifier.semantics(mergeDescendants = true) {},
        background = blueprint.background,
        verticalAlignment = VerticalAlignment.Top,
        border = blueprint.border,
        margin = blueprint.margin,
        padding = RectDp.EMPTY,
        cornerRadius = blueprint.cornerRadius,
        elevation = blueprint.elevation,
        onClick = blueprint.action.takeUnless { it == Action.EMPTY }
            ?.let { action -> { atomInterface.onAction(action = action, blueprint = blueprint) } },
    ) {
        // The same blueprint.margin reaches both AtomContainer and imageBoxLayout. The box fills
        // the width and is given a 48.dp minimum height.
        ImageBox(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeightAtLeast(minHeight = 48.dp),
            imageBox = blueprint.imageBox,
            imageAppearance = blueprint.imageAppearance,
            margin = blueprint.margin,
            padding = blueprint.contentPadding,
            contents = { FullWithMarginCanvasCorner(blueprint = blueprint) },
        )
    }
}

/**
 * Wraps contents in a Box laid out by imageBoxLayout, with the four layout values passed through
 * unchanged.
 */
@Composable
private fun ImageBox(
    modifier: Modifier,
    imageBox: RectDp,
    imageAppearance: ImageAppearance,
    margin: RectDp,
    padding: RectDp,
    contents: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.imageBoxLayout(
            imageBox = imageBox,
            imageAppearance = imageAppearance,
            margin = margin,
            padding = padding,
        ),
        content = { contents() },
    )
}
