/*
 * Renders a card atom as an image above two text items inside an AtomContainer styled from the
 * blueprint, with all inner spacing applied by a Column instead of the container. The top and
 * bottom values of the image's layoutMargin become fixed spacers around the image box, rather than
 * being handed to Image. Text items pad themselves with baselinePadding results, cached by
 * remember until their converter or the content padding changes. Only a non-empty action gives the
 * card a click handler, which forwards to atomInterface.onAction.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp

import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

@Composable
internal fun CardItemB(
    modifier: Modifier,
    blueprint: CardItemBViewBlueprint,
    atomInterface: AtomInterface,
) {
    // Merged semantics make the card a single accessibility node, and takeUnless turns
    // Action.EMPTY into a null onClick. Inside, the column inset on each side is imageBox plus
    // contentPadding; for example, top 4 plus 10 gives 14. The column is given a 48.dp minimum
    // height.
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
        content = {
            Column(
                modifier = Modifier
                    .wrapContentHeightAtLeast(minHeight = 48.dp)
                    .padding(
                        start = (blueprint.imageBox.left + blueprint.contentPadding.left).composeDp,
                        top = (blueprint.imageBox.top + blueprint.contentPadding.top).composeDp,
                        end = (blueprint.imageBox.right + blueprint.contentPadding.right).composeDp,
                        bottom = (blueprint.imageBox.bottom + blueprint.contentPadding.bottom).composeDp,
                    ),
            ) {
                // 画像の上の余白
                Spacer(modifier = Modifier.height(height = blueprint.imageAppearance.layoutMargin.top.composeDp))

                // Weight 1F lets the image box take the column height that is left after the
                // unweighted children, including both layoutMargin spacers, are measured.
                ImageBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(weight = 1F),
                    imageBox = blueprint.imageBox,
                    contents = {
                        Image(
                            url = blueprint.imageAppearance.url,
                            placeholder = blueprint.imageAppearance.placeholderColor.compose,
                            scale = blueprint.imageAppearance.scale,
                            roundingRadius = blueprint.imageAppearance.roundingRadius,
                        )
                    },
                )

                // 画像の下の余白
                Spacer(modifier = Modifier.height(height = blueprint.imageAppearance.layoutMargin.bottom.composeDp))

                // The gap between the two texts is item1Padding.bottom plus item2Padding.top; with
                // 8 and 4, the text blocks sit 12 apart.
                Spacer(
                    modifier = Modifier.height(height = blueprint.item1Padding.top.composeDp),
                )
                Item1(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    blueprint = blueprint,
                    contentPadding = blueprint.contentPadding,
                )
                Spacer(
                    modifier = Modifier.height(height = blueprint.item1Padding.bottom.composeDp),
                )
                // Space above item2 from item2Padding.top.
                Spacer(
                    modifier = Modifier.height(height = blueprint.item2Padding.top.composeDp),
                )
                Item2(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    blueprint = blueprint,
                    contentPadding = blueprint.contentPadding,
                )
                // Space below item2 from item2Padding.bottom.
                Spacer(
                    modifier = Modifier.height(height = blueprint.item2Padding.bottom.composeDp),
                )
            }
        },
    )
}

/**
 * Pads its contents by imageBox on each side, mapping left and right to start and end.
 */
@Composable
private fun ImageBox(
    modifier: Modifier,
    imageBox: RectDp,
    contents: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.padding(
            start = imageBox.left.composeDp,
            top = imageBox.top.composeDp,
            end = imageBox.right.composeDp,
            bottom = imageBox.bottom.composeDp,
        ),
        content = { contents() },
    )
}

/**
 * Pads the item1 text by a baseline padding computed from item1HTMLConverter, contentPadding and a
 * text measurer, then converted with toRectDp under the current density.
 */
@Composable
private fun Item1(
    modifier: Modifier,
    blueprint: CardItemBViewBlueprint,
    contentPadding: RectDp,
) {
    val textMeasurer = rememberTextMeasurer()
    // Cached until item1HTMLConverter or contentPadding changes, so the measurement is not
    // repeated on every recomposition.
    val baselinePadding = with(LocalDensity.current) { remember(blueprint.item1HTMLConverter, contentPadding) {
            blueprint.item1.baselinePadding(
                blueprint = blueprint.item1HTMLConverter,
                contentPadding = contentPadding,
                textMeasurer = textMeasurer,
            ).toRectDp()
        }
    }

    // Link taps inside the text are routed to the blueprint's linkInterationListener.
    Text(
        modifier = modifier.padding(
            start = baselinePadding.left.composeDp,
            top = baselinePadding.top.composeDp,
            end = baselinePadding.right.composeDp,
            bottom = baselinePadding.bottom.composeDp,
        ),
        text = blueprint.item1,
        linkInteractionListener = blueprint.linkInterationListener,
    )
}

/**
 * Mirrors Item1 for item2 and item2HTMLConverter.
 */
@Composable
private fun Item2(
    modifier: Modifier,
    blueprint: CardItemBViewBlueprint,
    contentPadding: RectDp,
) {
    val textMeasurer = rememberTextMeasurer()
    // Recomputed only when item2HTMLConverter or contentPadding changes.
    val baselinePadding = with(LocalDensity.current) { remember(blueprint.item2HTMLConverter, contentPadding) {
            blueprint.item2.baselinePadding(
                blueprint = blueprint.item2HTMLConverter,
                contentPadding = contentPadding,
                textMeasurer = textMeasurer,
            ).toRectDp()
        }
    }

    // Uses the same link listener as item1.
    Text(
        modifier = modifier.padding(
            start = baselinePadding.left.composeDp,
            top = baselinePadding.top.composeDp,
            end = baselinePadding.right.composeDp,
            bottom = baselinePadding.bottom.composeDp,
        ),
        text = blueprint.item2,
        linkInteractionListener = blueprint.linkInterationListener,
    )
}
