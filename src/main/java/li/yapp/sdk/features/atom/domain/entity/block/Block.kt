package li.yapp.sdk.features.atom.domain.entity.block

import android.net.Uri
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.Button
import li.yapp.sdk.features.atom.domain.entity.item.Item

/**
 * One block of a page.
 */
sealed interface Block {

    /** Items one under the other. */
    data class GridBlock(val padding: RectDp, val items: List<Item>) : Block

    /**
     * Items side by side in a row that scrolls, each [itemWidthFraction] of the row wide. Its
     * items are [items], or those that [dataUrl] answers when it is set.
     */
    data class HorizontalScrollBlock(
        val padding: RectDp,
        val itemWidthFraction: Float,
        val dividerWidth: Dp,
        val items: List<Item>,
        val dataUrl: String,
    ) : Block

    data class ButtonBlock(
        val appearance: Button,
        val label: String,
        val iconImageUri: Uri,
        val action: Action,
    ) : Block

    /** A block of a type the app does not know. */
    data class UnknownBlock(val type: String) : Block
}
