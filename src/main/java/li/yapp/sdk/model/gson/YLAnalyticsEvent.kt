package li.yapp.sdk.model.gson

/**
 * The analytics event that the server attaches to an item: what is sent when the user acts on it
 * (value is a number given as text).
 */
data class YLAnalyticsEvent(
    var category: String? = null,
    var action: String? = null,
    var label: String? = null,
    var value: String? = null,
    var screenName: String? = null,
)
