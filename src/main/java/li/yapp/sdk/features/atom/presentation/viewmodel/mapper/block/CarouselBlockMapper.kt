/*
 * Builds a carousel's blueprint and picks its first state by whether the block has a loader. With
 * a loader the carousel starts in Loading; without one it starts Loaded with the layout's items.
 * Either way the blueprint carries the shared error look and the load-error message.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block

import android.content.Context
import li.yapp.sdk.R
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.presentation.entity.block.BlockState
import li.yapp.sdk.features.atom.presentation.entity.block.CarouselBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.ItemBlueprintMapper

/**
 * A carousel shows the layout's items, or, when it has a data URL, the items that the URL
 * answers once they are read.
 */
class CarouselBlockMapper(
    private val context: Context,
    private val itemMapper: ItemBlueprintMapper,
) {
    fun map(block: Block.CarouselBlock): CarouselBlockViewBlueprint {
        // Both the layout's items and the loaded ones go through content, so both keep the block's
        // padding and item width fraction.
        fun content(items: List<li.yapp.sdk.features.atom.domain.entity.item.Item>) =
            CarouselBlockViewBlueprint.Content(items.map(itemMapper::map), block.padding, block.itemWidthFraction)
        val loadItems = block.loadItems
        return CarouselBlockViewBlueprint(
            initial = if (loadItems != null) BlockState.Loading else BlockState.Loaded(content(block.items)),
            loader = loadItems?.let { load -> { content(load()) } },
            dividerWidth = block.dividerWidth,
            intervalMillis = block.intervalMillis,
            errorAppearance = BLOCK_ERROR_APPEARANCE,
            errorMessage = context.getString(R.string.atom_block_load_error),
        )
    }
}
