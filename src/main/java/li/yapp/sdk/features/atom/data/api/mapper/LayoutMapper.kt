package li.yapp.sdk.features.atom.data.api.mapper

import android.graphics.Color
import android.net.Uri
import java.net.URI
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.Sp
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.BoxAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.Button
import li.yapp.sdk.features.atom.domain.entity.appearance.Font
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAlignment
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.entity.page.Page

/**
 * Maps the server's layout of a block page to its entities. Missing sizes are 0, missing colours
 * transparent (text black), unknown block and item types become Unknown/Empty entities. Relative
 * URLs (images, data, actions) are resolved against [baseUrl], the address of the page.
 */
class LayoutMapper {

    fun map(json: AtomLayoutJSON, baseUrl: String): Page {
        val page = json.layout?.page
        return Page(
            title = page?.title.orEmpty(),
            background = color(page?.backgroundColor, Color.WHITE),
            blocks = page?.spaces.orEmpty()
                .flatMap { it.groups.orEmpty() }
                .flatMap { it.blocks.orEmpty() }
                .map { mapBlock(it, baseUrl) },
        )
    }

    fun mapBlock(json: AtomLayoutJSON.Layout.Page.Space.Group.Block, baseUrl: String): Block {
        val appearance = json.appearance ?: AtomLayoutJSON.Appearance()
        return when (json.type) {
            "grid" -> Block.GridBlock(rect(appearance.padding), json.items.orEmpty().map { mapItem(it, baseUrl) })
            "horizontal-scroll" -> Block.HorizontalScrollBlock(
                padding = rect(appearance.padding),
                itemWidthFraction = appearance.itemWidthFraction ?: 0.8f,
                dividerWidth = Dp(appearance.dividerWidth ?: 0f),
                items = json.items.orEmpty().map { mapItem(it, baseUrl) },
                dataUrl = json.dataUrl?.let { resolve(baseUrl, it) }.orEmpty(),
            )
            "button" -> {
                val box = box(appearance)
                Block.ButtonBlock(
                    appearance = Button(
                        align = when (appearance.align) {
                            "center" -> HorizontalAlignment.Center
                            "right" -> HorizontalAlignment.Right
                            else -> HorizontalAlignment.Left
                        },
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
            else -> Item.EmptyItem(json.type.orEmpty())
        }
    }

    private fun box(json: AtomLayoutJSON.Appearance) = BoxAppearance(
        background = color(json.backgroundColor, Color.TRANSPARENT),
        border = Border(Dp(json.borderWidth ?: 0f), color(json.borderColor, Color.TRANSPARENT)),
        margin = rect(json.margin),
        padding = rect(json.padding),
        cornerRadius = Dp(json.cornerRadius ?: 0f),
        elevation = Dp(json.elevation ?: 0f),
    )

    private fun text(json: AtomLayoutJSON.Appearance) =
        Text(Font(json.typeface ?: 0, Sp(json.fontSize ?: 14f)), color(json.textColor, Color.BLACK))

    private fun action(json: AtomLayoutJSON.Action?, baseUrl: String): Action {
        val url = json?.url
        return if (url.isNullOrEmpty()) Action.EMPTY else Action(resolve(baseUrl, url), json.mimeType.orEmpty(), json.title.orEmpty())
    }

    private fun resolve(baseUrl: String, url: String): String =
        runCatching { URI(baseUrl).resolve(url).toString() }.getOrDefault(url)

    private fun rect(values: List<Float>?): RectDp {
        val v = values.orEmpty()
        return RectDp(Dp(v.getOrElse(0) { 0f }), Dp(v.getOrElse(1) { 0f }), Dp(v.getOrElse(2) { 0f }), Dp(v.getOrElse(3) { 0f }))
    }

    private fun color(value: String?, default: Int): Int =
        value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default
}
