package li.yapp.sdk.features.atom.domain.entity.item

import android.net.Uri
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.BoxAppearance
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.domain.entity.appearance.element.AccessoryAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.element.DisclosureIndicatorAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.item.VerticalItemImagePosition
import li.yapp.sdk.features.atom.domain.entity.element.Accessory

/**
 * One element of a block.
 */
sealed interface Item {
    val box: BoxAppearance
    val action: Action

    data class TextItem(
        override val box: BoxAppearance,
        override val action: Action,
        val text: String,
        val appearance: Text,
    ) : Item

    /** An image, [aspectRatio] being width over height. */
    data class ImageItem(
        override val box: BoxAppearance,
        override val action: Action,
        val imageUri: Uri,
        val aspectRatio: Float,
    ) : Item

    /**
     * A card, row or list item; its [type] ("card-a".."card-c", "horizontal-a".."horizontal-c",
     * "vertical-a".."vertical-e") picks how it is drawn. [title] may hold HTML. A card is
     * [cardAspectRatio] (width over height); [disclosureIndicator] is null when it has none.
     */
    data class ContentItem(
        override val box: BoxAppearance,
        override val action: Action,
        val type: String,
        val tag: String,
        val imageUri: Uri,
        val image: ImageAppearance,
        val cardAspectRatio: Float,
        val title: String,
        val titleAppearance: Text,
        val subTitle: String,
        val subTitleAppearance: Text,
        val textPadding: RectDp,
        val imagePosition: VerticalItemImagePosition,
        val disclosureIndicator: DisclosureIndicatorAppearance?,
        val imageAccessories: List<Accessory<AccessoryAppearance.Position.Inner>>,
        val textAccessories: List<Accessory<AccessoryAppearance.Position.Outer>>,
        val contentsAccessories: List<Accessory<AccessoryAppearance.Position.Outer>>,
    ) : Item

    /** An item of a type the app does not know: it takes no room. */
    data class EmptyItem(val type: String) : Item {
        override val box: BoxAppearance get() = BoxAppearance.EMPTY
        override val action: Action get() = Action.EMPTY
    }
}
