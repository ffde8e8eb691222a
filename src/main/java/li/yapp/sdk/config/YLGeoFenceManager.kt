package li.yapp.sdk.config

import android.content.Context
import li.yapp.sdk.features.notification.domain.entity.NotificationItem

/**
 * Keeps the geofence notifications of the server's history to watch on the device.
 * Stand-in for the device's geofencing (location services, which cannot run here): it holds the
 * regions and registers none with the system.
 */
class YLGeoFenceManager {

    /** The geofence notifications last connected, by region. */
    var connectedGeoFences: Map<String, NotificationItem> = emptyMap()
        private set

    fun connectGeoFence(context: Context, notifications: List<NotificationItem>) {
        connectedGeoFences = notifications.filter { it.geoFenceRegion.isNotEmpty() }.associateBy { it.geoFenceRegion }
    }
}
