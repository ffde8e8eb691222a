package li.yapp.sdk.features.atom.domain.entity.block

import android.net.Uri
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.BoxAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.Button
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAlignment
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.domain.entity.appearance.item.PointCardItemAppearance
import li.yapp.sdk.features.atom.domain.entity.item.Item

/**
 * One block of a page.
 */
sealed interface Block {

    /** Items one under the other: [items], or those that [loadItems] reads when it is set. */
    data class GridBlock(val padding: RectDp, val items: List<Item>, val loadItems: (suspend () -> List<Item>)? = null) : Block

    /**
     * Items side by side in a row that scrolls, each [itemWidthFraction] of the row wide. Its
     * items are [items], or those that [loadItems] reads from its data URL when it is set.
     */
    data class HorizontalScrollBlock(
        val padding: RectDp,
        val itemWidthFraction: Float,
        val dividerWidth: Dp,
        val items: List<Item>,
        val loadItems: (suspend () -> List<Item>)?,
    ) : Block

    data class ButtonBlock(
        val appearance: Button,
        val label: String,
        val iconImageUri: Uri,
        val action: Action,
    ) : Block

    /**
     * Items one page at a time, each [itemWidthFraction] of the row wide, turning every
     * [intervalMillis] (0: only by hand). Its items are [items], or those that [loadItems] reads
     * from its data URL.
     */
    data class CarouselBlock(
        val padding: RectDp,
        val itemWidthFraction: Float,
        val dividerWidth: Dp,
        val items: List<Item>,
        val loadItems: (suspend () -> List<Item>)?,
        val intervalMillis: Long,
    ) : Block

    /** A heading. */
    data class TitleBlock(val box: BoxAppearance, val text: String, val appearance: Text, val align: HorizontalAlignment) : Block

    /**
     * The member's point card: a [label] over the code that [dataUrl] answers, drawn at [size].
     */
    data class PointCardBlock(
        val box: BoxAppearance,
        val label: String,
        val labelAppearance: Text,
        val size: PointCardItemAppearance.Size,
        val dataUrl: String,
    ) : Block {
        /** What the data URL tells of the member: whether logged in, the code and its kind. */
        data class Data(val isLoggedIn: Boolean, val code: String, val codeType: String)
    }

    /** Today's steps against the daily [targetSteps], under a [title]. */
    data class HealthCareBlock(
        val box: BoxAppearance,
        val title: String,
        val label: String,
        val appearance: Text,
        val targetSteps: Int,
    ) : Block

    /** A video [aspectRatio] (width over height) wide, playing by itself on screen when [autoPlay]. */
    data class VideoBlock(val box: BoxAppearance, val videoUri: Uri, val aspectRatio: Float, val autoPlay: Boolean) : Block

    /** A block of a type the app does not know. */
    data class UnknownBlock(val type: String) : Block
}
