package li.yapp.sdk.model.gson

/**
 * One queued analytics event as it is sent: the device and app it comes from, and the event's
 * own JSON (a [Data]) with the time it happened.
 */
data class YLAnalyticsRequest(
    val udid: String,
    val sku: String,
    val code: String,
    val data: String,
    val timestamp: String,
    val os: String,
    val osVersion: String,
    val appVersion: String,
    val adId: String,
) {
    /**
     * An event: either a screen view (the screen and the one before it) or an action (category,
     * action, label, value).
     */
    data class Data(
        val screenName: String? = null,
        val screenNameId: String? = null,
        val prevScreenName: String? = null,
        val prevScreenNameId: String? = null,
        val categoryName: String? = null,
        val actionName: String? = null,
        val label: String? = null,
        val value: Long? = null,
    )

    /** The request's fields by name, as the form sends them. */
    val fields: Map<String, String>
        get() = mapOf(
            "udid" to udid, "sku" to sku, "code" to code, "data" to data, "timestamp" to timestamp,
            "os" to os, "osVersion" to osVersion, "appVersion" to appVersion, "adId" to adId,
        )
}
