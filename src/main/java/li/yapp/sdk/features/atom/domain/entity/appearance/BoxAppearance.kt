package li.yapp.sdk.features.atom.domain.entity.appearance

import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp

/**
 * The box of a block or item as the server gives it: background (ARGB), outline, outer margin,
 * inner padding, rounded corners and shadow.
 */
data class BoxAppearance(
    val background: Int,
    val border: Border,
    val margin: RectDp,
    val padding: RectDp,
    val cornerRadius: Dp,
    val elevation: Dp,
) {
    companion object {
        val EMPTY = BoxAppearance(0, Border.EMPTY, RectDp.EMPTY, RectDp.EMPTY, 0.dp, 0.dp)
    }
}
