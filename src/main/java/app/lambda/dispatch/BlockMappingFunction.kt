/*
 * Applies a form list row's error state to its view binding, or turns a layout block into items
 * through one of three block mappers, all behind one function object. A constructor fixes `kind`
 * and four untyped slots, and `invoke` casts those slots back to the types its branch needs. A
 * slot of the wrong type therefore fails only when the function is called. Kind 0 takes a list of
 * error strings and returns Unit. The other kinds take `RuntimeParameters` and return what
 * `mapToItems` returns.
 */
package app.lambda.dispatch

import android.content.Context
import app.atom.RuntimeParameters
import li.yapp.sdk.databinding.ItemForm2ListBinding
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON.Layout.Page.Space.Group.Block
import li.yapp.sdk.features.atom.data.api.mapper.block.CarouselBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.GridBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.HorizontalScrollBlockMapper
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.presentation.extension.decorateErrorMessages
import li.yapp.sdk.features.form2.presentation.view.util.binding.setBackgroundShape

// Function shared by several callers; [kind] selects which mapping runs.
class BlockMappingFunction : (Any?) -> Any? {
    /**
     * Selects the branch in `invoke`: 0 is the form row, 1 the carousel mapper, 2 the grid mapper,
     * and any other value the horizontal scroll mapper.
     */
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val payload: Any?
    @JvmField val context: Any?
    @JvmField val extra: Any?
    @JvmField val isPreview: Boolean

    /**
     * Used for the block kinds. `target` must be the mapper class that matches `kind`, `payload`
     * is the string passed first to `mapToItems`, and `extra` is the map passed on with it.
     */
    constructor(target: Any?, payload: String?, context: Block?, extra: Map<*, *>?, isPreview: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.context = context
        this.extra = extra
        this.isPreview = isPreview
    }

    /**
     * Always builds kind 0, with the row binding, the list appearance, the component info and an
     * Android context in the four slots.
     */
    constructor(
        isPreview: Boolean,
        target: ItemForm2ListBinding?,
        payload: ListScreenAppearance?,
        context: InputComponentInfo?,
        extra: Context?,
    ) {
        this.kind = 0
        this.isPreview = isPreview
        this.target = target
        this.payload = payload
        this.context = context
        this.extra = extra
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val payloads = (p1 as List<String>)
            with ( (target as ItemForm2ListBinding) ){
                // In preview the background shape is left as it is, but the error text below is
                // still set.
                if (!isPreview) {
                    root.setBackgroundShape(
                        when {
                            // Background precedence: any error string wins, then a component that
                            // has a value, then the incomplete style. For example, an empty list
                            // with `hasValue()` true gives `itemCompleteBackground`.
                            payloads.isNotEmpty() -> (payload as ListScreenAppearance).error.background
                            (context as InputComponentInfo).hasValue() -> (payload as ListScreenAppearance).itemCompleteBackground
                            else -> (payload as ListScreenAppearance).itemIncompleteBackground
                        }
                    )
                }
                // Runs for an empty list as well, so the text always reflects the latest list
                // rather than keeping messages from an earlier call.
                this.errorMessage.text = (payload as ListScreenAppearance).error.decorateErrorMessages(
                    extra as Context,
                    payloads,
                )
            }
            Unit
        }
        // Branches 1, 2 and else differ only in which mapper type `target` is cast to. After the
        // first cast, `context` is smart-cast to `Block`, so `id`, `item` and `datasource` all
        // come from the same block.
        1 -> (target as CarouselBlockMapper).itemMapper.mapToItems(
                payload as String,
                (context as Block).id,
                context.item,
                context.datasource,
                extra as Map<Any?, Any?>,
                p1 as RuntimeParameters,
                isPreview,
            )
        2 -> (target as GridBlockMapper).itemMapper.mapToItems(
                payload as String,
                (context as Block).id,
                context.item,
                context.datasource,
                extra as Map<Any?, Any?>,
                p1 as RuntimeParameters,
                isPreview,
            )

        else -> (target as HorizontalScrollBlockMapper).itemMapper.mapToItems(
            payload as String,
            (context as Block).id,
            context.item,
            context.datasource,
            extra as Map<Any?, Any?>,
            p1 as RuntimeParameters,
            isPreview,
        )
    }
}
