package li.yapp.sdk.features.atom.presentation.entity.block

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * Items one under the other inside [padding]. Its [items] start with the layout's and, when the
 * block has a data URL, change to those that [loadItems] reads once the page initializes it.
 */
class GridBlockViewBlueprint(
    val padding: RectDp,
    initialItems: List<ViewBlueprint>,
    val loadItems: (suspend () -> List<ViewBlueprint>)? = null,
) : ViewBlueprint {
    private val _items = MutableStateFlow(initialItems)
    val items: StateFlow<List<ViewBlueprint>> = _items

    fun updateItems(items: List<ViewBlueprint>) {
        _items.value = items
    }
}
