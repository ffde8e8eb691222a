package li.yapp.sdk.features.atom.data.api.mapper.item

import app.atom.RuntimeParameters
import com.google.gson.Gson
import li.yapp.sdk.features.atom.data.api.AtomDataJSON
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.data.api.mapper.LayoutMapper
import li.yapp.sdk.features.atom.domain.entity.item.Item

/**
 * Maps what a block's data source answers to the block's items.
 */
class ItemMapper(private val gson: Gson, private val layoutMapper: LayoutMapper) {

    /**
     * The items of [payload], the JSON text that [datasource] answered for the block [id]. An item
     * that gives no type or no appearance takes that of the block's [item] template; relative URLs
     * are resolved against the page's address in [runtimeParameters]. [extra] and [isPreview] do
     * not change the mapping.
     */
    fun mapToItems(
        payload: String,
        id: String?,
        item: AtomLayoutJSON.Item?,
        datasource: AtomLayoutJSON.Datasource,
        extra: Map<Any?, Any?>,
        runtimeParameters: RuntimeParameters,
        isPreview: Boolean,
    ): List<Item> = gson.fromJson(payload, AtomDataJSON::class.java)?.items.orEmpty().map {
        layoutMapper.mapItem(it.copy(type = it.type ?: item?.type, appearance = it.appearance ?: item?.appearance), runtimeParameters.baseUrl)
    }
}
