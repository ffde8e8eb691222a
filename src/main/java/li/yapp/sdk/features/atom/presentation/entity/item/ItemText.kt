package li.yapp.sdk.features.atom.presentation.entity.item

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.Text

/**
 * A text of an item: its [text] (HTML), how it is drawn, and the [padding] the layout gives it,
 * measured from the text's baseline box.
 */
data class ItemText(
    val text: String,
    val appearance: Text,
    val padding: RectDp,
)

/**
 * Turns an item's HTML into styled text (links, bold, line breaks).
 */
data class HTMLConverter(val html: String) {
    fun convert(): AnnotatedString = AnnotatedString.fromHtml(html)
}
