package li.yapp.sdk.features.atom.domain.entity.appearance.element

import android.net.Uri
import li.yapp.sdk.core.domain.util.Dp

/**
 * The trailing icon of an item: where it stands, which image it shows and how it is tinted.
 */
data class DisclosureIndicatorAppearance(
    val position: Position,
    val iconImageUri: Uri,
    val iconColor: IconColor,
    val iconSize: Dp,
    val contentMargin: Dp,
) {
    /** Beside the whole contents, or beside the text part only. */
    enum class Position {
        CONTENTS,
        TEXT_CONTENTS,
    }

    sealed class IconColor {
        /** The image keeps its own colours. */
        data object Original : IconColor()

        /** The image is tinted with [value], an ARGB colour. */
        data class Tint(val value: Int) : IconColor()
    }
}
