package li.yapp.sdk.features.atom.domain.entity.appearance

import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.Ratio

/**
 * How an image of a block or item is drawn: its box proportions, how it is fitted in them
 * ([TrimType]), its rounded corners and what stands in its place when it cannot be shown.
 */
data class ImageAppearance(
    val aspectRatio: Ratio,
    val trimType: TrimType,
    val cornerRadius: Dp,
    val errorContent: ErrorContent,
    val noImageBackgroundColor: Int,
) {
    /** Inscribed: the whole image fits in the box. Circumscribed: it fills the box, cropped. */
    enum class TrimType { Inscribed, Circumscribed }

    enum class ErrorContent { Hide, ShowDefaultNoImage, ShowUnimplementedError }
}
