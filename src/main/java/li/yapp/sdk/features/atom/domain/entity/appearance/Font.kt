package li.yapp.sdk.features.atom.domain.entity.appearance

import li.yapp.sdk.core.domain.util.Sp

/**
 * A block's font. [typeface] is the server's code: 0 normal, 1 bold, 2 and 3 italic.
 */
data class Font(
    val typeface: Int,
    val size: Sp,
)
