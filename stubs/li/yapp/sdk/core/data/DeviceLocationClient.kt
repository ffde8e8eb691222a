// Stand-in for the device's location service (Play services' fused location provider and its
// location-settings check; no device here): it holds the location that a test or a run sets and
// hands it to the app's LocationRepository, the last one on request and each new one to the
// running update listeners; with location turned off, the settings check asks for it to be turned
// on, as the device does.
package li.yapp.sdk.core.data

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import java.util.concurrent.CopyOnWriteArrayList

object DeviceLocationClient {
    /** The last location the device knows, null before any. */
    @Volatile
    var lastLocation: Location? = null
        private set

    /** The device's location setting. */
    @Volatile
    var locationEnabled: Boolean = true

    private val listeners = CopyOnWriteArrayList<(Location) -> Unit>()

    /** The device finds itself at [location]. */
    fun setLocation(location: Location) {
        lastLocation = location
        listeners.forEach { it(location) }
    }

    fun requestLocationUpdates(listener: (Location) -> Unit) {
        listeners += listener
    }

    fun removeLocationUpdates(listener: (Location) -> Unit) {
        listeners -= listener
    }

    /** Passes while location is on; else fails with the resolution that opens its setting. */
    fun checkLocationSettings(context: Context) {
        if (locationEnabled) return
        val resolution = PendingIntent.getActivity(
            context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
        )
        throw ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, resolution))
    }
}
