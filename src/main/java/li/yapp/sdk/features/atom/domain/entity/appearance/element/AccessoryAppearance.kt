package li.yapp.sdk.features.atom.domain.entity.appearance.element

import androidx.compose.ui.unit.DpSize
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.Border

/**
 * The box of an accessory (a badge or icon beside or over an item's image or text): where it
 * stands, its size, margin and look.
 */
data class AccessoryAppearance<P : AccessoryAppearance.Position>(
    val position: P,
    val size: Size,
    val margin: RectDp,
    val background: Int,
    val border: Border,
    val cornerRadius: Dp,
    val elevation: Dp,
) {
    data class Size(val width: Dp, val height: Dp) {
        fun composeDpSize(): DpSize = DpSize(width.composeDp, height.composeDp)
    }

    sealed interface Position {
        /** Over the content, at one of its edges or corners. */
        enum class Inner : Position { TopLeft, TopCenter, TopRight, Right, Left, BottomRight, BottomCenter, BottomLeft }

        /** Around the content, outside it. */
        enum class Outer : Position { TopLeft, TopCenter, TopRight, Right, Left, BottomRight, BottomCenter, BottomLeft }
    }
}
