/*
 * Draws the two simple item kinds: a text item's plain string and an image item's picture. Each is
 * taken straight from its blueprint, with no layout of its own beyond the image's ratio.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import li.yapp.sdk.features.atom.presentation.entity.item.ImageItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.TextItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.extension.fontStyle
import li.yapp.sdk.features.atom.presentation.view.composable.extension.fontWeight

/**
 * The text of a text item, in its font and colour.
 */
@Composable
internal fun HorizontalTextItemA(blueprint: TextItemAViewBlueprint) {
    val font = blueprint.textAppearance.primaryFont
    // Size, weight and style are passed one by one from the primary font rather than as a whole
    // text style, so no other field of that font is used here.
    Text(
        text = blueprint.text,
        color = Color(blueprint.textAppearance.primaryColor),
        fontSize = font.size.composeSp,
        fontWeight = font.fontWeight,
        fontStyle = font.fontStyle,
    )
}

/**
 * The image of an image item at its aspect ratio; grey while it loads or when it cannot be read.
 */
@Composable
internal fun ImageItemA(blueprint: ImageItemAViewBlueprint) {
    // One painter serves both the loading and the error state, so a broken image looks the same as
    // one still loading. ContentScale.Crop fills the ratio box and cuts off what overflows.
    val placeholder = ColorPainter(Color.LightGray)
    AsyncImage(
        model = blueprint.imageUri.toString(),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().aspectRatio(blueprint.aspectRatio),
        placeholder = placeholder,
        error = placeholder,
        contentScale = ContentScale.Crop,
    )
}
