package li.yapp.sdk.model.gson

/**
 * The analytics settings of a screen that the server sends with its content: the name the screen
 * is tracked under and its id.
 */
data class YLAnalyticsScreen(
    var screenName: String? = null,
    var id: String? = null,
)
