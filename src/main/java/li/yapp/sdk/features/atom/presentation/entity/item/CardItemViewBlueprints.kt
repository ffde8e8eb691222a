package li.yapp.sdk.features.atom.presentation.entity.item

import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.LinkInteractionListener
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAppearance
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * The image of a card A or B: its [url], the colour shown until it loads, how it fills its box,
 * its rounded corners and the margin around it.
 */
data class CardImageAppearance(
    val url: String,
    val placeholderColor: PlaceholderColor,
    val scale: ContentScale,
    val roundingRadius: Dp,
    val layoutMargin: RectDp,
)

@JvmInline
value class PlaceholderColor(val value: Int) {
    val compose: Color get() = Color(value)
}

/**
 * A card with an image above two texts ([item1] a title, [item2] a description). The card is
 * [aspectRatio] (width over height); [imageBox] and [contentPadding] inset its contents.
 */
data class CardItemAViewBlueprint(
    val background: Int,
    val border: Border,
    val margin: RectDp,
    val cornerRadius: Dp,
    val elevation: Dp,
    val action: Action,
    val aspectRatio: Float,
    val imageBox: RectDp,
    val contentPadding: RectDp,
    val imageAppearance: CardImageAppearance,
    val item1: ItemText,
    val item2: ItemText,
    val item1Padding: RectDp,
    val item2Padding: RectDp,
    val item1HTMLConverter: HTMLConverter,
    val item2HTMLConverter: HTMLConverter,
    val linkInterationListener: LinkInteractionListener?,
) : ViewBlueprint

/**
 * Card A's layout with the image's own top and bottom margins around it.
 */
data class CardItemBViewBlueprint(
    val background: Int,
    val border: Border,
    val margin: RectDp,
    val cornerRadius: Dp,
    val elevation: Dp,
    val action: Action,
    val aspectRatio: Float,
    val imageBox: RectDp,
    val contentPadding: RectDp,
    val imageAppearance: CardImageAppearance,
    val item1: ItemText,
    val item2: ItemText,
    val item1Padding: RectDp,
    val item2Padding: RectDp,
    val item1HTMLConverter: HTMLConverter,
    val item2HTMLConverter: HTMLConverter,
    val linkInterationListener: LinkInteractionListener?,
) : ViewBlueprint

/**
 * A card that is only an image, [imageUri] drawn as [imageAppearance] says.
 */
data class CardItemCViewBlueprint(
    val background: Int,
    val border: Border,
    val margin: RectDp,
    val cornerRadius: Dp,
    val elevation: Dp,
    val action: Action,
    val imageBox: RectDp,
    val contentPadding: RectDp,
    val imageUri: Uri,
    val imageAppearance: ImageAppearance,
) : ViewBlueprint
