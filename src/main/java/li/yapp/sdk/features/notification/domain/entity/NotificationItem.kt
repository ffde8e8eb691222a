package li.yapp.sdk.features.notification.domain.entity

import li.yapp.sdk.model.gson.YLLink

/**
 * A notification of the app: a push message or a geofence message, with the link it opens.
 */
data class NotificationItem(
    val id: String = "",
    val type: Type = Type.PUSH,
    val title: String = "",
    val summary: String = "",
    val link: YLLink = YLLink(),
) {
    enum class Type { PUSH, GEO_FENCE }
}
