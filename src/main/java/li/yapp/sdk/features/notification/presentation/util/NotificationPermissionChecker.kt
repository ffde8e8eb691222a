package li.yapp.sdk.features.notification.presentation.util

import android.app.Activity
import li.yapp.sdk.core.presentation.PermissionManager

/**
 * Asks on the main screen for the permissions that notifications need: posting them, and the
 * location for geofence notifications.
 */
class NotificationPermissionChecker(private val activity: Activity) {
    fun checkPermissions(
        permissionManager: PermissionManager,
        requestPush: Boolean,
        requestGeoPushLocation: Boolean,
        onChecked: () -> Unit,
    ) {
        val kinds = buildList {
            if (requestPush) add(PermissionManager.Permissions.PUSH)
            if (requestGeoPushLocation) add(PermissionManager.Permissions.GEO_PUSH_LOCATION)
        }
        if (kinds.isNotEmpty()) {
            permissionManager.request(activity, *kinds.toTypedArray())
        }
        onChecked()
    }
}
