package li.yapp.sdk.core.domain.entity

import android.net.Uri
import li.yapp.sdk.model.gson.YLContent

/**
 * An item of the tab bar or the navigation bar: its label, its icon and the screen it opens.
 * A More item opens the list of the items that did not fit in the tab bar.
 */
data class NavigationItem(
    val type: Type,
    val displayLabel: String,
    val icon: Icon,
    val destination: Destination,
) {
    enum class Type { Normal, More }

    /** The title of the screen the item opens. */
    val title: String
        get() = destination.title

    sealed class Icon {
        data class Web(
            val normalIconUrl: String,
            val activeIconUrl: String,
            val filter: YLContent.Filter,
        ) : Icon()

        data object None : Icon()
    }

    data class Destination(val url: Uri, val mimeType: String, val title: String)
}
