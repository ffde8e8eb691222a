package li.yapp.sdk.core.presentation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for the runtime permissions the app's features use, each kind once: the kinds already
 * asked for are remembered and not asked again.
 */
class PermissionManager(private val context: Context) {

    enum class Permissions(val androidPermissions: List<String>) {
        PUSH(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList()),
        GEO_PUSH_LOCATION(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),
        TANGERINE(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),
    }

    private val preferences = context.getSharedPreferences("permission_manager", Context.MODE_PRIVATE)

    /**
     * The kinds of permission already asked for.
     */
    fun displayedPermissions(): List<Permissions> =
        Permissions.entries.filter { preferences.getBoolean(it.name, false) }

    /**
     * Asks for the kinds not asked for yet. With Tangerine on, its SDK asks for the location
     * itself, so the geo-push location is not asked for here.
     */
    fun requestPermissions(activity: Activity, displayedPermissions: List<Permissions>, isTangerineEnabled: Boolean) {
        val kinds = buildList {
            if (Permissions.PUSH !in displayedPermissions) add(Permissions.PUSH)
            if (Permissions.GEO_PUSH_LOCATION !in displayedPermissions && !isTangerineEnabled) add(Permissions.GEO_PUSH_LOCATION)
        }
        if (kinds.isNotEmpty()) request(activity, *kinds.toTypedArray())
    }

    /**
     * Asks for those permissions of [permissions] that the app declares and does not hold yet, and
     * remembers the kinds as asked for.
     */
    fun request(activity: Activity, vararg permissions: Permissions) {
        val declared = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions.orEmpty().toSet()
        val missing = permissions.flatMap { it.androidPermissions }.distinct()
            .filter { it in declared && !isGranted(it) }
        permissions.forEach { preferences.edit().putBoolean(it.name, true).apply() }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        }
    }

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        const val REQUEST_CODE = 1001
    }
}
