package li.yapp.sdk.model.gson

/**
 * A link of a feed entry: where it leads (href) and the mime type of the screen it opens.
 */
data class YLLink(
    var href: String = "",
    var type: String = "",
    var title: String = "",
) : java.io.Serializable {
    /** The mime type as the server gave it. */
    val rawType: String
        get() = type
}
