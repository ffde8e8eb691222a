/*
 * Maps each domain item to the blueprint its composable draws. Text and image items copy their box
 * fields across. Content items are chosen by their type string and built from shared helpers for
 * the title, subtitle, card image and list content. Each horizontal kind wraps exactly one
 * vertical-A content built with BoxAppearance.EMPTY and Action.EMPTY. Any unknown type falls back
 * to the empty blueprint.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item

import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.layout.ContentScale
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.BoxAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.element.DisclosureIndicatorAppearance
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.CardImageAppearance
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.EmptyItemViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.HTMLConverter
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.ImageItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.ItemText
import li.yapp.sdk.features.atom.presentation.entity.item.PlaceholderColor
import li.yapp.sdk.features.atom.presentation.entity.item.TextItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemContent
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemDViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemEViewBlueprint

/**
 * Maps an item to what its composable draws, by its kind.
 */
class ItemBlueprintMapper {

    /**
     * The when covers all four item kinds. EmptyItem maps to the same EmptyItemViewBlueprint value
     * every time.
     */
    fun map(item: Item): ViewBlueprint = when (item) {
        is Item.TextItem -> TextItemAViewBlueprint(
            item.text, item.appearance, item.box.background, item.box.border, item.box.margin,
            item.box.padding, item.box.cornerRadius, item.box.elevation, item.action,
        )
        is Item.ImageItem -> ImageItemAViewBlueprint(
            item.imageUri, item.aspectRatio, item.box.background, item.box.border, item.box.margin,
            item.box.padding, item.box.cornerRadius, item.box.elevation, item.action,
        )
        is Item.ContentItem -> mapContentItem(item)
        is Item.EmptyItem -> EmptyItemViewBlueprint
    }

    /**
     * Card A and B take the same arguments in the same order, and each gets the title and subtitle
     * twice. One copy is an ItemText with appearance and padding; the other is an HTMLConverter
     * over the raw string, which baselinePadding measures. Card C gets only the image and box, so
     * its title and subtitle are not passed on.
     */
    private fun mapContentItem(item: Item.ContentItem): ViewBlueprint {
        val box = item.box
        // Type strings must match exactly. Anything else, such as "vertical-f" or the same word in
        // another case, becomes EmptyItemViewBlueprint rather than an error.
        return when (item.type) {
            "card-a" -> CardItemAViewBlueprint(
                box.background, box.border, box.margin, box.cornerRadius, box.elevation, item.action, item.cardAspectRatio,
                RectDp.EMPTY, box.padding, cardImage(item), title(item), subTitle(item), item.textPadding, RectDp.EMPTY,
                HTMLConverter(item.title), HTMLConverter(item.subTitle), null,
            )
            "card-b" -> CardItemBViewBlueprint(
                box.background, box.border, box.margin, box.cornerRadius, box.elevation, item.action, item.cardAspectRatio,
                RectDp.EMPTY, box.padding, cardImage(item), title(item), subTitle(item), item.textPadding, RectDp.EMPTY,
                HTMLConverter(item.title), HTMLConverter(item.subTitle), null,
            )
            "card-c" -> CardItemCViewBlueprint(
                box.background, box.border, box.margin, box.cornerRadius, box.elevation, item.action,
                RectDp.EMPTY, box.padding, item.imageUri, item.image,
            )
            // A row item's box and tap are its own; its image and texts are drawn as a list item's.
            "horizontal-a" -> HorizontalItemAViewBlueprint(
                box.background, box.border, box.margin, box.padding, box.cornerRadius, box.elevation, item.action,
                listOf(VerticalItemAViewBlueprint(content(item, BoxAppearance.EMPTY, Action.EMPTY))),
            )
            "horizontal-b" -> HorizontalItemBViewBlueprint(
                box.background, box.border, box.margin, box.padding, box.cornerRadius, box.elevation, item.action,
                listOf(VerticalItemAViewBlueprint(content(item, BoxAppearance.EMPTY, Action.EMPTY))),
            )
            "horizontal-c" -> HorizontalItemCViewBlueprint(
                box.background, box.border, box.margin, box.padding, box.cornerRadius, box.elevation, item.action,
                listOf(VerticalItemAViewBlueprint(content(item, BoxAppearance.EMPTY, Action.EMPTY))),
            )
            "vertical-a" -> VerticalItemAViewBlueprint(content(item, box, item.action))
            "vertical-b" -> VerticalItemBViewBlueprint(content(item, box, item.action))
            "vertical-c" -> VerticalItemCViewBlueprint(content(item, box, item.action))
            "vertical-d" -> VerticalItemDViewBlueprint(content(item, box, item.action))
            "vertical-e" -> VerticalItemEViewBlueprint(content(item, box, item.action))
            else -> EmptyItemViewBlueprint
        }
    }

    /**
     * The title carries the item's textPadding and the subtitle carries none, so in a vertical
     * item's Column the padding surrounds the title alone.
     */
    private fun title(item: Item.ContentItem) = ItemText(item.title, item.titleAppearance, item.textPadding)

    /**
     * An empty subtitle is still built here; vertical items drop empty texts only when they draw.
     */
    private fun subTitle(item: Item.ContentItem) = ItemText(item.subTitle, item.subTitleAppearance, RectDp.EMPTY)

    /**
     * Inscribed trimming fits the whole image with ContentScale.Fit and can leave bands; every
     * other trim type crops to fill. The grey placeholder colour shows while the image loads and
     * when it fails.
     */
    private fun cardImage(item: Item.ContentItem) = CardImageAppearance(
        url = item.imageUri.toString(),
        placeholderColor = PlaceholderColor(Color.LTGRAY),
        scale = if (item.image.trimType == ImageAppearance.TrimType.Inscribed) ContentScale.Fit else ContentScale.Crop,
        roundingRadius = item.image.cornerRadius,
        layoutMargin = RectDp.EMPTY,
    )

    /**
     * Vertical kinds pass the item's own box and action, while horizontal kinds pass EMPTY ones,
     * so the box and action come from the outer row. A missing disclosure indicator becomes
     * NO_DISCLOSURE_INDICATOR, so the layout always gets one. trackingBundleValues holds a single
     * pair, "type" with the item's type, for example "vertical-b".
     */
    private fun content(item: Item.ContentItem, box: BoxAppearance, action: Action) = VerticalItemContent(
        background = box.background,
        border = box.border,
        margin = box.margin,
        padding = box.padding,
        cornerRadius = box.cornerRadius,
        elevation = box.elevation,
        action = action,
        tag = item.tag,
        trackingBundleValues = listOf("type" to item.type),
        imageUri = item.imageUri,
        imageAppearance = item.image,
        texts = listOf(title(item), subTitle(item)),
        imageViewPosition = item.imagePosition,
        disclosureIndicator = item.disclosureIndicator ?: NO_DISCLOSURE_INDICATOR,
        contentsAccessories = item.contentsAccessories,
        imageAccessories = item.imageAccessories,
        textAccessories = item.textAccessories,
    )

    /**
     * The companion is built once for the class, so every item without an indicator shares this
     * one value.
     */
    private companion object {
        /** An item without an indicator: one of no size beside its contents. */
        val NO_DISCLOSURE_INDICATOR = DisclosureIndicatorAppearance(
            DisclosureIndicatorAppearance.Position.CONTENTS, Uri.EMPTY, DisclosureIndicatorAppearance.IconColor.Original, 0.dp, 0.dp,
        )
    }
}
