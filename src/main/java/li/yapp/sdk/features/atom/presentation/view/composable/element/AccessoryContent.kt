/*
 * Draws the small pieces that blocks and items share: an accessory's label or image, a text in its
 * appearance's colour and font, and the box that stands in for an image that cannot be shown.
 * Accessory hands its label to AtomText, so accessory labels and other block texts take their
 * colour and style the same way.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.element

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import coil3.compose.AsyncImage
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.features.atom.domain.entity.appearance.Text as TextAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.element.AccessoryAppearance
import li.yapp.sdk.features.atom.domain.entity.element.Accessory as AccessoryEntity

/**
 * What an accessory shows inside its box: its label, centred, or its image.
 */
@Composable
internal fun Accessory(accessory: AccessoryEntity<out AccessoryAppearance.Position>) {
    // A label is centred in a box that fills the accessory. An image is fitted whole with
    // ContentScale.Fit, so it can leave empty bands but is never cut.
    when (val element = accessory.element) {
        is AccessoryEntity.Element.Label -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // fillMaxWidth lets TextAlign.Center centre each wrapped line across the whole box.
            // Without it the text would shrink to its own width, and only the box alignment would
            // centre it.
            AtomText(Modifier.fillMaxWidth(), element.appearance, element.text, TextAlign.Center)
        }
        is AccessoryEntity.Element.Image -> AsyncImage(
            model = element.uri.toString(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * A text of a block in its font and colour.
 */
@Composable
internal fun AtomText(modifier: Modifier, textAppearance: TextAppearance, text: String, textAlign: TextAlign? = null) {
    // primaryColor becomes a Compose Color. A null textAlign leaves the alignment of the font's
    // text style as it is.
    Text(
        text = text,
        modifier = modifier,
        color = Color(textAppearance.primaryColor),
        style = textAppearance.primaryFont.composeTextStyle,
        textAlign = textAlign,
    )
}

/**
 * Stands in place of an image that cannot be shown: the no-image mark (a grey square, as
 * `ic_atom_no_image` draws it) on [backgroundColor], at [aspectRatio].
 */
@Composable
internal fun AtomNoImage(modifier: Modifier, backgroundColor: Color, aspectRatio: Ratio, recordId: String?) {
    // Width fills what the modifier allows, and Compose reads widthRatio as width over height. For
    // example, a ratio of 2 on a 300 dp width gives a 150 dp height.
    Box(
        modifier = modifier.fillMaxWidth().aspectRatio(aspectRatio.widthRatio).background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // When recordId is not null it becomes the mark's content description. When it is null the
        // mark has none.
        Box(Modifier.size(24.dp).background(Color(0xFFBDBDBD)).semantics { recordId?.let { contentDescription = it } })
    }
}
