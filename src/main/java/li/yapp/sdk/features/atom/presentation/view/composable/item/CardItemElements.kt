package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAppearance
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.HTMLConverter
import li.yapp.sdk.features.atom.presentation.entity.item.ItemText
import li.yapp.sdk.features.atom.presentation.view.composable.element.AtomImage
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding

/**
 * At least [minHeight] tall, else as tall as the content.
 */
internal fun Modifier.wrapContentHeightAtLeast(minHeight: androidx.compose.ui.unit.Dp): Modifier =
    heightIn(min = minHeight).wrapContentHeight()

/**
 * The box of a card's image: inset by [imageBox] and the card's [padding], as wide as the card
 * leaves it (inside its [margin]) and as tall as the image's ratio makes it (AUTO: the image's
 * own height).
 */
internal fun Modifier.imageBoxLayout(
    imageBox: RectDp,
    imageAppearance: ImageAppearance,
    margin: RectDp,
    padding: RectDp,
): Modifier {
    val inset = RectDp(imageBox.left + padding.left, imageBox.top + padding.top, imageBox.right + padding.right, imageBox.bottom + padding.bottom)
    val padded = padding(inset)
    return if (imageAppearance.aspectRatio == Ratio.AUTO) padded else padded.aspectRatio(imageAppearance.aspectRatio.widthRatio)
}

/**
 * An item's text: its HTML with working links, in its font and colour.
 */
@Composable
internal fun Text(
    modifier: Modifier,
    text: ItemText,
    linkInteractionListener: LinkInteractionListener?,
) {
    val annotated = remember(text.text, linkInteractionListener) {
        AnnotatedString.fromHtml(text.text, linkInteractionListener = linkInteractionListener)
    }
    androidx.compose.material3.Text(
        text = annotated,
        modifier = modifier,
        color = Color(text.appearance.primaryColor),
        style = text.appearance.primaryFont.composeTextStyle,
    )
}

/**
 * The padding of a text whose layout padding is measured from its first baseline and last line's
 * descent rather than its line box: the line box's extra room above the glyphs and below the
 * baseline is taken off the top and bottom. The sides lose what the card's [contentPadding]
 * already insets.
 */
internal fun ItemText.baselinePadding(
    blueprint: HTMLConverter,
    contentPadding: RectDp,
    textMeasurer: TextMeasurer,
): DpRect {
    val layout = textMeasurer.measure(blueprint.convert(), appearance.primaryFont.composeTextStyle)
    with(layout.layoutInput.density) {
        val aboveGlyphs = (layout.firstBaseline - appearance.primaryFont.size.composeSp.toPx()).coerceAtLeast(0f).toDp()
        val belowBaseline = (layout.size.height - layout.lastBaseline).coerceAtLeast(0f).toDp()
        return DpRect(
            left = (padding.left - contentPadding.left).composeDp.coerceAtLeast(0.dp),
            top = (padding.top.composeDp - aboveGlyphs).coerceAtLeast(0.dp),
            right = (padding.right - contentPadding.right).composeDp.coerceAtLeast(0.dp),
            bottom = (padding.bottom.composeDp - belowBaseline).coerceAtLeast(0.dp),
        )
    }
}

internal fun DpRect.toRectDp(): RectDp = RectDp(Dp(left.value), Dp(top.value), Dp(right.value), Dp(bottom.value))

/**
 * A card's image at [url], filling its box as [scale] says, grey [placeholder] until it loads or
 * when it cannot.
 */
@Composable
internal fun Image(
    url: String,
    placeholder: Color,
    scale: ContentScale,
    roundingRadius: Dp,
    layoutMargin: RectDp = RectDp.EMPTY,
) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .padding(layoutMargin)
            .clip(RoundedCornerShape(roundingRadius.composeDp)),
        placeholder = ColorPainter(placeholder),
        error = ColorPainter(placeholder),
        contentScale = scale,
    )
}

/**
 * Card C's image over the whole card, its corners those of the image appearance.
 */
@Composable
internal fun FullWithMarginCanvasCorner(blueprint: CardItemCViewBlueprint) {
    AtomImage(
        modifier = Modifier.fillMaxSize(),
        uri = blueprint.imageUri,
        recordId = null,
        appearance = blueprint.imageAppearance,
    )
}
