package li.yapp.sdk.features.atom.domain.entity.item

import android.net.Uri
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.BoxAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.Text

/**
 * One element of a block.
 */
sealed interface Item {
    val box: BoxAppearance
    val action: Action

    data class TextItem(
        override val box: BoxAppearance,
        override val action: Action,
        val text: String,
        val appearance: Text,
    ) : Item

    /** An image, [aspectRatio] being width over height. */
    data class ImageItem(
        override val box: BoxAppearance,
        override val action: Action,
        val imageUri: Uri,
        val aspectRatio: Float,
    ) : Item

    /** An item of a type the app does not know: it takes no room. */
    data class EmptyItem(val type: String) : Item {
        override val box: BoxAppearance get() = BoxAppearance.EMPTY
        override val action: Action get() = Action.EMPTY
    }
}
