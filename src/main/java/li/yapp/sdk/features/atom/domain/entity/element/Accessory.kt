package li.yapp.sdk.features.atom.domain.entity.element

import android.net.Uri
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.domain.entity.appearance.element.AccessoryAppearance

/**
 * A badge or icon of an item: its box [appearance] and what it shows, a text or an image.
 */
data class Accessory<P : AccessoryAppearance.Position>(
    val appearance: AccessoryAppearance<P>,
    val element: Element,
) {
    sealed interface Element {
        data class Label(val text: String, val appearance: Text) : Element

        data class Image(val uri: Uri) : Element
    }
}
