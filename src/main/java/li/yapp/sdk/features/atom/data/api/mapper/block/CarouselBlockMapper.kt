/*
 * Turns the text a carousel block's data source answered into items by handing it, with the block
 * and this mapper, to a BlockMappingFunction run with the given runtime parameters.
 */
package li.yapp.sdk.features.atom.data.api.mapper.block

import app.atom.RuntimeParameters
import app.lambda.dispatch.BlockMappingFunction
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON.Layout.Page.Space.Group.Block
import li.yapp.sdk.features.atom.data.api.mapper.item.ItemMapper
import li.yapp.sdk.features.atom.domain.entity.item.Item

/**
 * Maps what the data source of a carousel block answers to its items.
 */
class CarouselBlockMapper(val itemMapper: ItemMapper) {
    /**
     * The cast checks only that the result is a List; its elements are not checked.
     */
    fun mapItems(payload: String, block: Block, runtimeParameters: RuntimeParameters): List<Item> =
        @Suppress("UNCHECKED_CAST")
        BlockMappingFunction(this, payload, block, emptyMap<Any?, Any?>(), false, 1).invoke(runtimeParameters) as List<Item>
}
