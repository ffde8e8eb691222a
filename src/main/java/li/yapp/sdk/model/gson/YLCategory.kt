package li.yapp.sdk.model.gson

/**
 * A category of a feed entry: a setting whose name is the last path segment of its scheme and
 * whose value is its term.
 */
data class YLCategory(
    var scheme: String = "",
    var term: String = "",
    var label: String = "",
)
