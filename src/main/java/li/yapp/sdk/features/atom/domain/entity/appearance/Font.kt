package li.yapp.sdk.features.atom.domain.entity.appearance

import androidx.compose.ui.text.TextStyle
import li.yapp.sdk.core.domain.util.Sp
import li.yapp.sdk.features.atom.presentation.view.composable.extension.fontStyle
import li.yapp.sdk.features.atom.presentation.view.composable.extension.fontWeight

/**
 * A block's font. [typeface] is the server's code: 0 normal, 1 bold, 2 and 3 italic.
 */
data class Font(
    val typeface: Int,
    val size: Sp,
) {
    /** The size as a length in dp, for an icon that stands beside the text. */
    val sizeDp: Float get() = size.value

    val composeTextStyle: TextStyle
        get() = TextStyle(fontSize = size.composeSp, fontWeight = fontWeight, fontStyle = fontStyle)
}
