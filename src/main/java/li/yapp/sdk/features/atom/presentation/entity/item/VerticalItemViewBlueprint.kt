package li.yapp.sdk.features.atom.presentation.entity.item

import android.net.Uri
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.element.AccessoryAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.element.DisclosureIndicatorAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.item.VerticalItemImagePosition
import li.yapp.sdk.features.atom.domain.entity.element.Accessory
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * A list item: an image above or below its [texts], with accessories on the image, the texts and
 * the whole contents, and a disclosure indicator. A tap sends [tag] and [trackingBundleValues]
 * with the action.
 */
interface VerticalItemViewBlueprint : ViewBlueprint {
    val background: Int
    val border: Border
    val margin: RectDp
    val padding: RectDp
    val cornerRadius: Dp
    val elevation: Dp
    val action: Action
    val tag: String
    val trackingBundleValues: List<Pair<Any?, Any?>>
    val imageUri: Uri
    val imageAppearance: ImageAppearance
    val texts: List<ItemText>
    val imageViewPosition: VerticalItemImagePosition
    val disclosureIndicator: DisclosureIndicatorAppearance
    val contentsAccessories: List<Accessory<AccessoryAppearance.Position.Outer>>
    val imageAccessories: List<Accessory<AccessoryAppearance.Position.Inner>>
    val textAccessories: List<Accessory<AccessoryAppearance.Position.Outer>>
}

/**
 * The values of one vertical item, which each kind A to E draws in its own way.
 */
data class VerticalItemContent(
    override val background: Int,
    override val border: Border,
    override val margin: RectDp,
    override val padding: RectDp,
    override val cornerRadius: Dp,
    override val elevation: Dp,
    override val action: Action,
    override val tag: String,
    override val trackingBundleValues: List<Pair<Any?, Any?>>,
    override val imageUri: Uri,
    override val imageAppearance: ImageAppearance,
    override val texts: List<ItemText>,
    override val imageViewPosition: VerticalItemImagePosition,
    override val disclosureIndicator: DisclosureIndicatorAppearance,
    override val contentsAccessories: List<Accessory<AccessoryAppearance.Position.Outer>>,
    override val imageAccessories: List<Accessory<AccessoryAppearance.Position.Inner>>,
    override val textAccessories: List<Accessory<AccessoryAppearance.Position.Outer>>,
) : VerticalItemViewBlueprint

data class VerticalItemAViewBlueprint(val content: VerticalItemContent) : VerticalItemViewBlueprint by content

data class VerticalItemBViewBlueprint(val content: VerticalItemContent) : VerticalItemViewBlueprint by content

data class VerticalItemCViewBlueprint(val content: VerticalItemContent) : VerticalItemViewBlueprint by content

/** A list item of texts only: D and E draw no image. */
data class VerticalItemDViewBlueprint(val content: VerticalItemContent) : VerticalItemViewBlueprint by content

data class VerticalItemEViewBlueprint(val content: VerticalItemContent) : VerticalItemViewBlueprint by content
