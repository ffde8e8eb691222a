/*
 * Turns the server's parsed layout and block data into the page, block and item entities the app
 * draws. map walks page, spaces, groups and blocks in order and hands each block to mapBlock,
 * which picks a Block entity by its type string; list blocks map their inline items through
 * mapItem, which ItemMapper also calls for items read later from a data URL. Small private helpers
 * turn each appearance into boxes, fonts, colours and rectangles, filling in the defaults, and the
 * companion holds the type and position tables that all instances share.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import android.graphics.Color
import android.net.Uri
import java.net.URI
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.Sp
import li.yapp.sdk.features.atom.data.api.AtomDataJSON
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.BoxAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.Button
import li.yapp.sdk.features.atom.domain.entity.appearance.Font
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAlignment
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.domain.entity.appearance.element.AccessoryAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.element.DisclosureIndicatorAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.item.PointCardItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.item.VerticalItemImagePosition
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.element.Accessory
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.entity.page.Page

/**
 * Maps the server's layout of a block page to its entities. Missing sizes are 0, missing colours
 * transparent (text black), unknown block and item types become Unknown/Empty entities. Relative
 * URLs (images, data, actions) are resolved against [baseUrl], the address of the page. A grid,
 * horizontal scroll or carousel with a data URL reads its items with what [loadItems] gives for it.
 */
class LayoutMapper {

    /**
     * Spaces, groups and blocks stay in the server's order, and a null list becomes an empty one;
     * loadItems is called here once per block that has a data URL, but the suspend function it
     * returns is only stored, not run.
     */
    fun map(json: AtomLayoutJSON, baseUrl: String, loadItems: (AtomLayoutJSON.Layout.Page.Space.Group.Block) -> suspend () -> List<Item>): Page {
        // A missing layout or page still gives a Page: empty title, white background and no
        // spaces.
        val page = json.layout?.page
        return Page(
            title = page?.title.orEmpty(),
            background = color(page?.backgroundColor, Color.WHITE),
            spaces = page?.spaces.orEmpty().map { space ->
                Page.Space(space.groups.orEmpty().map { group -> Page.Group(group.blocks.orEmpty().map { mapBlock(it, baseUrl, loadItems) }) })
            },
        )
    }

    /**
     * A missing appearance becomes one with every field null, so each helper falls back to its
     * default.
     */
    fun mapBlock(
        json: AtomLayoutJSON.Layout.Page.Space.Group.Block,
        baseUrl: String,
        loadItems: (AtomLayoutJSON.Layout.Page.Space.Group.Block) -> suspend () -> List<Item>,
    ): Block {
        val appearance = json.appearance ?: AtomLayoutJSON.Appearance()
        // datasource turns a null dataUrl into "", so loadItems is asked only when a URL is
        // present; this happens for any type with a dataUrl, including point cards, though only
        // grid, horizontal scroll and carousel keep the loader.
        val itemsLoader = if (json.datasource.url.isEmpty()) null else loadItems(json)
        // Type strings must match exactly. Defaults: horizontal scroll 0.8 of the row wide,
        // carousel 1 with interval 0, point card Medium, video 16/9 (about 1.78). Any other or
        // missing type gives UnknownBlock with the type, or "".
        return when (json.type) {
            "grid" -> Block.GridBlock(rect(appearance.padding), json.items.orEmpty().map { mapItem(it, baseUrl) }, itemsLoader)
            "horizontal-scroll" -> Block.HorizontalScrollBlock(
                padding = rect(appearance.padding),
                itemWidthFraction = appearance.itemWidthFraction ?: 0.8f,
                dividerWidth = Dp(appearance.dividerWidth ?: 0f),
                items = json.items.orEmpty().map { mapItem(it, baseUrl) },
                loadItems = itemsLoader,
            )
            "carousel" -> Block.CarouselBlock(
                padding = rect(appearance.padding),
                itemWidthFraction = appearance.itemWidthFraction ?: 1f,
                dividerWidth = Dp(appearance.dividerWidth ?: 0f),
                items = json.items.orEmpty().map { mapItem(it, baseUrl) },
                loadItems = itemsLoader,
                intervalMillis = json.interval ?: 0L,
            )
            "title" -> Block.TitleBlock(box(appearance), json.text.orEmpty(), text(appearance), align(appearance.align))
            "point-card" -> Block.PointCardBlock(
                box = box(appearance),
                label = json.label.orEmpty(),
                labelAppearance = text(appearance),
                size = when (json.size) {
                    "small" -> PointCardItemAppearance.Size.Small
                    "large" -> PointCardItemAppearance.Size.Large
                    else -> PointCardItemAppearance.Size.Medium
                },
                dataUrl = json.dataUrl?.let { resolve(baseUrl, it) }.orEmpty(),
            )
            "health-care" -> Block.HealthCareBlock(box(appearance), json.text.orEmpty(), json.label.orEmpty(), text(appearance), json.targetSteps ?: 0)
            "video" -> Block.VideoBlock(
                box = box(appearance),
                videoUri = json.videoUrl?.let { Uri.parse(resolve(baseUrl, it)) } ?: Uri.EMPTY,
                aspectRatio = appearance.aspectRatio ?: (16f / 9f),
                autoPlay = json.autoPlay ?: false,
            )
            "button" -> {
                // The box is built once and its fields are copied into Button, so a button keeps
                // the same background, border, spacing and shadow defaults as every other box.
                val box = box(appearance)
                Block.ButtonBlock(
                    appearance = Button(
                        align = align(appearance.align),
                        background = box.background,
                        border = box.border,
                        margin = box.margin,
                        padding = box.padding,
                        cornerRadius = box.cornerRadius,
                        elevation = box.elevation,
                        text = text(appearance),
                    ),
                    label = json.label.orEmpty(),
                    iconImageUri = json.iconUrl?.let { Uri.parse(resolve(baseUrl, it)) } ?: Uri.EMPTY,
                    action = action(json.action, baseUrl),
                )
            }
            else -> Block.UnknownBlock(json.type.orEmpty())
        }
    }

    /**
     * Unknown or missing types give EmptyItem. An image item defaults to a square (ratio 1). A
     * content item's aspectRatio becomes Ratio(x, 1), or AUTO when missing. Any trim but
     * "inscribed" crops, and the card ratio defaults to 0.75. The subtitle is grey, typeface 0, at
     * 0.85 of the title size: 14 sp gives 11.9 sp. Only "bottom" puts the image below, and the
     * disclosure indicator is null unless it is "contents" or "text".
     */
    fun mapItem(json: AtomLayoutJSON.Item, baseUrl: String): Item {
        val appearance = json.appearance ?: AtomLayoutJSON.Appearance()
        return when (json.type) {
            "text-a" -> Item.TextItem(box(appearance), action(json.action, baseUrl), json.text.orEmpty(), text(appearance))
            "image-a" -> Item.ImageItem(
                box = box(appearance),
                action = action(json.action, baseUrl),
                imageUri = json.imageUrl?.let { Uri.parse(resolve(baseUrl, it)) } ?: Uri.EMPTY,
                aspectRatio = appearance.aspectRatio ?: 1f,
            )
            in CONTENT_ITEM_TYPES -> Item.ContentItem(
                box = box(appearance),
                action = action(json.action, baseUrl),
                type = json.type.orEmpty(),
                tag = json.tag.orEmpty(),
                imageUri = json.imageUrl?.let { Uri.parse(resolve(baseUrl, it)) } ?: Uri.EMPTY,
                image = ImageAppearance(
                    aspectRatio = appearance.aspectRatio?.let { Ratio(it, 1f) } ?: Ratio.AUTO,
                    trimType = if (appearance.trim == "inscribed") ImageAppearance.TrimType.Inscribed else ImageAppearance.TrimType.Circumscribed,
                    cornerRadius = Dp(appearance.cornerRadius ?: 0f),
                    errorContent = ImageAppearance.ErrorContent.ShowDefaultNoImage,
                    noImageBackgroundColor = Color.LTGRAY,
                ),
                cardAspectRatio = appearance.cardAspectRatio ?: 0.75f,
                title = json.text.orEmpty(),
                titleAppearance = text(appearance),
                subTitle = json.subText.orEmpty(),
                subTitleAppearance = Text(Font(0, Sp((appearance.fontSize ?: 14f) * 0.85f)), Color.GRAY),
                textPadding = rect(appearance.padding),
                imagePosition = if (json.imagePosition == "bottom") VerticalItemImagePosition.BOTTOM else VerticalItemImagePosition.TOP,
                disclosureIndicator = when (json.disclosureIndicator) {
                    "contents" -> DisclosureIndicatorAppearance.Position.CONTENTS
                    "text" -> DisclosureIndicatorAppearance.Position.TEXT_CONTENTS
                    else -> null
                }?.let { DisclosureIndicatorAppearance(it, Uri.EMPTY, DisclosureIndicatorAppearance.IconColor.Tint(Color.GRAY), Dp(16f), Dp(8f)) },
                imageAccessories = accessories(json, "image", baseUrl) { inner[it] },
                textAccessories = accessories(json, "text", baseUrl) { outer[it] },
                contentsAccessories = accessories(json, "contents", baseUrl) { outer[it] },
            )
            else -> Item.EmptyItem(json.type.orEmpty())
        }
    }

    /** What a point card's data answers: its first item, "login" when the member is logged in. */
    fun mapPointCardData(json: AtomDataJSON): Block.PointCardBlock.Data {
        // Only the first item counts; with no items, or a null list, the member is not logged in
        // and code and code type are "".
        val item = json.items.orEmpty().firstOrNull()
        return Block.PointCardBlock.Data(item?.status == "login", item?.code.orEmpty(), item?.codeType.orEmpty())
    }

    /**
     * Keeps the accessories whose target equals the given string exactly, then looks up each
     * position with the given function. Size defaults to 40 by 20 dp.
     */
    private fun <P : AccessoryAppearance.Position> accessories(
        json: AtomLayoutJSON.Item,
        target: String,
        baseUrl: String,
        position: (String?) -> P?,
    ): List<Accessory<P>> = json.accessories.orEmpty().filter { it.target == target }.mapNotNull { accessory ->
        val appearance = accessory.appearance ?: AtomLayoutJSON.Appearance()
        val box = box(appearance)
        val imageUrl = accessory.imageUrl
        // An accessory whose position is missing or not in the table is dropped through
        // return@mapNotNull rather than given a default place.
        Accessory(
            appearance = AccessoryAppearance(
                position = position(accessory.position) ?: return@mapNotNull null,
                size = AccessoryAppearance.Size(Dp(appearance.width ?: 40f), Dp(appearance.height ?: 20f)),
                margin = box.margin,
                background = box.background,
                border = box.border,
                cornerRadius = box.cornerRadius,
                elevation = box.elevation,
            ),
            element = if (imageUrl.isNullOrEmpty()) {
                // With no image URL the accessory shows its text, or an empty label when that is
                // missing too.
                Accessory.Element.Label(accessory.text.orEmpty(), text(appearance))
            } else {
                // A non-empty image URL wins over any text and is resolved against the page
                // address.
                Accessory.Element.Image(Uri.parse(resolve(baseUrl, imageUrl)))
            },
        )
    }

    /**
     * Only exact lowercase "center" and "right" are recognised; null, "left" or anything else
     * aligns left.
     */
    private fun align(value: String?) = when (value) {
        "center" -> HorizontalAlignment.Center
        "right" -> HorizontalAlignment.Right
        else -> HorizontalAlignment.Left
    }

    /**
     * Missing colours are transparent, and a missing border width, corner radius or elevation is 0
     * dp; margin and padding go through rect.
     */
    private fun box(json: AtomLayoutJSON.Appearance) = BoxAppearance(
        background = color(json.backgroundColor, Color.TRANSPARENT),
        border = Border(Dp(json.borderWidth ?: 0f), color(json.borderColor, Color.TRANSPARENT)),
        margin = rect(json.margin),
        padding = rect(json.padding),
        cornerRadius = Dp(json.cornerRadius ?: 0f),
        elevation = Dp(json.elevation ?: 0f),
    )

    /**
     * Missing values give typeface 0, 14 sp and black text.
     */
    private fun text(json: AtomLayoutJSON.Appearance) =
        Text(Font(json.typeface ?: 0, Sp(json.fontSize ?: 14f)), color(json.textColor, Color.BLACK))

    /**
     * A null or empty URL gives Action.EMPTY even when a mime type or title is present; otherwise
     * json is non-null, so its fields can be read directly.
     */
    private fun action(json: AtomLayoutJSON.Action?, baseUrl: String): Action {
        val url = json?.url
        return if (url.isNullOrEmpty()) Action.EMPTY else Action(resolve(baseUrl, url), json.mimeType.orEmpty(), json.title.orEmpty())
    }

    /**
     * Resolves url by URI rules: a base ending in /a/page with "img/x.png" gives /a/img/x.png, and
     * an absolute url stays as it is. If either string cannot be parsed, the exception is caught
     * and url is returned unchanged.
     */
    fun resolve(baseUrl: String, url: String): String =
        runCatching { URI(baseUrl).resolve(url).toString() }.getOrDefault(url)

    /**
     * Indices 0 to 3 are left, top, right and bottom; missing entries are 0 and extra ones are
     * ignored, so [8, 4] gives 8, 4, 0, 0.
     */
    private fun rect(values: List<Float>?): RectDp {
        val v = values.orEmpty()
        return RectDp(Dp(v.getOrElse(0) { 0f }), Dp(v.getOrElse(1) { 0f }), Dp(v.getOrElse(2) { 0f }), Dp(v.getOrElse(3) { 0f }))
    }

    /**
     * A null colour, or one that Color.parseColor rejects, gives the default rather than an
     * exception.
     */
    private fun color(value: String?, default: Int): Int =
        value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

    private companion object {
        /**
         * Eleven names: six card and horizontal types plus vertical-a to vertical-e; an item type
         * in this list becomes a ContentItem.
         */
        val CONTENT_ITEM_TYPES = listOf("card-a", "card-b", "card-c", "horizontal-a", "horizontal-b", "horizontal-c") +
            ('a'..'e').map { "vertical-$it" }
        /**
         * Pairs with the Inner and Outer entries by index, so this order must match the enums'
         * declaration order, for example "right" with Right and "left" with Left; reordering
         * either side would silently move badges.
         */
        val POSITION_NAMES = listOf("top-left", "top-center", "top-right", "right", "left", "bottom-right", "bottom-center", "bottom-left")
        /**
         * Image accessories use inner positions over the image; text and contents accessories use
         * the outer table.
         */
        val inner = POSITION_NAMES.zip(AccessoryAppearance.Position.Inner.entries).toMap()
        val outer = POSITION_NAMES.zip(AccessoryAppearance.Position.Outer.entries).toMap()
    }
}
