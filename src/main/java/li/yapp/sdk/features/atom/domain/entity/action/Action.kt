package li.yapp.sdk.features.atom.domain.entity.action

/**
 * What tapping an item or button opens: a link of the app, with the mime type that picks its
 * screen and the title the screen shows.
 */
data class Action(
    val url: String,
    val mimeType: String,
    val title: String,
) {
    companion object {
        /** No action: the element is not clickable. */
        val EMPTY = Action("", "", "")
    }
}
