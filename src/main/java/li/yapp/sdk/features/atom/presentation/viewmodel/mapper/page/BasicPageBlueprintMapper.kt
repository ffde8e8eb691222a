package li.yapp.sdk.features.atom.presentation.viewmodel.mapper.page

import android.content.Context
import android.graphics.Color
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.entity.page.Page
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.ButtonBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.GridBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.UnknownBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.EmptyItemViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.ImageItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.TextItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.page.BasicPageViewBlueprint

/**
 * Maps a page's entities to what its composables draw.
 */
class BasicPageBlueprintMapper(private val context: Context) {

    fun map(page: Page): BasicPageViewBlueprint =
        BasicPageViewBlueprint(page.title, page.background, page.blocks.map(::mapBlock))

    private fun mapBlock(block: Block): ViewBlueprint = when (block) {
        is Block.GridBlock -> GridBlockViewBlueprint(block.padding, block.items.map(::mapItem))
        is Block.HorizontalScrollBlock -> HorizontalScrollBlockViewBlueprint(
            initialContent = scrollContent(block, block.items),
            dividerWidth = block.dividerWidth,
            dataUrl = block.dataUrl,
        )
        is Block.ButtonBlock -> ButtonBlockViewBlueprint(block.appearance, block.label, block.iconImageUri, block.action)
        is Block.UnknownBlock -> UnknownBlockViewBlueprint(
            ErrorAppearance(Color.LTGRAY, Border.EMPTY, RectDp(8.dp, 8.dp, 8.dp, 8.dp), 4.dp, 0.dp),
            context.getString(R.string.atom_unknown_block, block.type),
        )
    }

    /**
     * The content of a horizontal scroll [block] showing [items].
     */
    fun scrollContent(block: Block.HorizontalScrollBlock, items: List<Item>) = HorizontalScrollBlockViewBlueprint.Content(
        items = items.map { HorizontalScrollBlockViewBlueprint.Item(mapItem(it)) },
        padding = block.padding,
        itemWidthFraction = block.itemWidthFraction,
    )

    fun mapItem(item: Item): ViewBlueprint = when (item) {
        is Item.TextItem -> TextItemAViewBlueprint(
            item.text, item.appearance, item.box.background, item.box.border, item.box.margin,
            item.box.padding, item.box.cornerRadius, item.box.elevation, item.action,
        )
        is Item.ImageItem -> ImageItemAViewBlueprint(
            item.imageUri, item.aspectRatio, item.box.background, item.box.border, item.box.margin,
            item.box.padding, item.box.cornerRadius, item.box.elevation, item.action,
        )
        is Item.EmptyItem -> EmptyItemViewBlueprint
    }
}
