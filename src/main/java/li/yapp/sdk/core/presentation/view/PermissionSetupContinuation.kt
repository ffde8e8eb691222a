/*
 * Sets up notification, Tangerine and Braze permission handling for the main activity, in that
 * order.
 */
package li.yapp.sdk.core.presentation.view

import kotlinx.coroutines.ensureActive
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.support.YLBraze
import kotlin.coroutines.coroutineContext

private suspend fun YLMainActivity.setupPermissions(
    permissions: List<PermissionManager.Permissions>,
    skipGeoPushLocation: Boolean
) {
    // Stops here if the calling coroutine was cancelled, before any permission check starts.
    coroutineContext.ensureActive()
    // Each flag is true when that permission is absent from the list, and the geo-push flag is
    // false whenever skipGeoPushLocation is set.
    notificationPermissionChecker.checkPermissions(
        permissionManager,
        !permissions.contains(PermissionManager.Permissions.PUSH),
        !permissions.contains(PermissionManager.Permissions.GEO_PUSH_LOCATION) && !skipGeoPushLocation,
        { },
    )
    tangerineModule.setup(
        this,
        permissionManager,
        !permissions.contains(PermissionManager.Permissions.TANGERINE),
        intent.data
    )
    YLBraze.requestPermissionsIfNeeded(this, permissionManager)
}
