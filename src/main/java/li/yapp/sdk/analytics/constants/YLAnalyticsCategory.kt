package li.yapp.sdk.analytics.constants

/**
 * The fixed event categories of the app's tracking.
 */
enum class YLAnalyticsCategory {
    BEACON, BOOK_POPUP, CODE_READER, COUPON, GEOFENCE, HEALTH_CARE, HISTORY, PUSH, STAMP;

    val value: String get() = name.lowercase()
}
