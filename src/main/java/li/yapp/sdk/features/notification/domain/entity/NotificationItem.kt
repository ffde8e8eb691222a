package li.yapp.sdk.features.notification.domain.entity

import java.util.Date
import li.yapp.sdk.core.util.YLISO8601Date
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON
import li.yapp.sdk.model.gson.YLLink

/**
 * A notification of the app: a push message or a geofence message, with the link it opens.
 */
data class NotificationItem(
    val id: String = "",
    val type: Type = Type.PUSH,
    val icon: String = "",
    val publishedDate: Date? = null,
    val title: String = "",
    val summary: String = "",
    /** The address of the notification's image, empty when it has none. */
    val contentSrc: String = "",
    val link: YLLink = YLLink(),
    val tags: List<String> = emptyList(),
    val geoFenceRegion: String = "",
    /** How often a geofence notification may be posted, in seconds; -1 when not limited. */
    val frequency: Long = -1,
    val doNotDisturbRange: List<YLISO8601Date> = emptyList(),
    val originalNotification: YLNotificationJSON.Entry? = null,
) {
    /** The text that a notification shows. */
    val body: String get() = summary

    /** The image that a posted notification shows. */
    val imageUrl: String get() = contentSrc

    enum class Type { PUSH, GEO_FENCE }
}

/**
 * The notification that the push message [fcmId] posted, or null when the history has none.
 */
fun List<NotificationItem>.findByFcmId(fcmId: FcmId): NotificationItem? = firstOrNull { it.id == fcmId.value }
