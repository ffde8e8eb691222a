/*
 * Turns a page's domain blocks into the blueprints their composables draw, with one mapper per
 * block type. Grid and horizontal scroll blocks pass each item through ItemBlueprintMapper. When
 * such a block has a loader, it is wrapped so that loaded items are mapped the same way. The other
 * mappers copy fields across, and BLOCK_ERROR_APPEARANCE is the shared look for blocks that cannot
 * be shown or loaded.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block

import android.content.Context
import android.graphics.Color
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.presentation.entity.block.ButtonBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.GridBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.TitleBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.UnknownBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.VideoPlayerBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.ItemBlueprintMapper

/** The box in which a block that cannot be shown tells so. */
internal val BLOCK_ERROR_APPEARANCE = ErrorAppearance(Color.LTGRAY, Border.EMPTY, RectDp(8.dp, 8.dp, 8.dp, 8.dp), 4.dp, 0.dp)

class GridBlockMapper(private val itemMapper: ItemBlueprintMapper) {
    // loadItems stays null when the block has none, and initializeBlocks in AtomViewModel skips
    // such blocks. Otherwise the wrapped loader maps each loaded item, and anything the loader
    // throws passes through to its caller.
    fun map(block: Block.GridBlock) = GridBlockViewBlueprint(
        block.padding,
        block.items.map(itemMapper::map),
        block.loadItems?.let { load -> { load().map(itemMapper::map) } },
    )
}

class HorizontalScrollBlockMapper(private val itemMapper: ItemBlueprintMapper) {
    /**
     * Loaded items are wrapped in Item just as the layout's items are, so they can take the
     * layout's items' place in the content.
     */
    fun map(block: Block.HorizontalScrollBlock) = HorizontalScrollBlockViewBlueprint(
        initialContent = HorizontalScrollBlockViewBlueprint.Content(
            items = block.items.map { HorizontalScrollBlockViewBlueprint.Item(itemMapper.map(it)) },
            padding = block.padding,
            itemWidthFraction = block.itemWidthFraction,
        ),
        dividerWidth = block.dividerWidth,
        loadItems = block.loadItems?.let { load -> { load().map { HorizontalScrollBlockViewBlueprint.Item(itemMapper.map(it)) } } },
    )
}

class ButtonBlockMapper {
    fun map(block: Block.ButtonBlock) = ButtonBlockViewBlueprint(block.appearance, block.label, block.iconImageUri, block.action)
}

class TitleBlockMapper {
    fun map(block: Block.TitleBlock) = TitleBlockViewBlueprint(
        block.text, block.appearance, block.align, block.box.background, block.box.border, block.box.margin,
        block.box.padding, block.box.cornerRadius, block.box.elevation,
    )
}

class VideoBlockMapper {
    fun map(block: Block.VideoBlock) = VideoPlayerBlockViewBlueprint(block.videoUri, block.aspectRatio, block.autoPlay, block.box.margin)
}

/**
 * A block of a type the app does not know: it says so in its place.
 */
class UnknownBlockMapper(private val context: Context) {
    /**
     * The block's type string is put into the localized message, so the message names the type
     * that was not known.
     */
    fun map(block: Block.UnknownBlock) =
        UnknownBlockViewBlueprint(BLOCK_ERROR_APPEARANCE, context.getString(R.string.atom_unknown_block, block.type))
}
