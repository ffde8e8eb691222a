package li.yapp.sdk.features.atom.domain.entity.appearance

import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.dp

/**
 * The outline of a block or item: its width and ARGB colour.
 */
data class Border(
    val width: Dp,
    val color: Int,
) {
    companion object {
        val EMPTY = Border(0.dp, 0)
    }
}
