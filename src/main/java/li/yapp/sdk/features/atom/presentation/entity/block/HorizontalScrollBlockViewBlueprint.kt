package li.yapp.sdk.features.atom.presentation.entity.block

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * A row of items that scrolls sideways. Its [content] starts with the layout's items and, when
 * the block has a data URL, changes to those that [loadItems] reads once the page initializes it.
 */
class HorizontalScrollBlockViewBlueprint(
    initialContent: Content,
    val dividerWidth: Dp,
    val loadItems: (suspend () -> List<Item>)?,
) : ViewBlueprint {
    private val _content = MutableStateFlow(initialContent)
    val content: StateFlow<Content> = _content

    fun updateContent(content: Content) {
        _content.value = content
    }

    data class Content(
        val items: List<Item>,
        val padding: RectDp,
        val itemWidthFraction: Float,
    )

    data class Item(val blueprint: ViewBlueprint)
}
