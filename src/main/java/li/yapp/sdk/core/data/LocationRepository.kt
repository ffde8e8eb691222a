package li.yapp.sdk.core.data

import android.content.Context
import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The device's location: the last known one, the location settings check and location updates.
 */
class LocationRepository(
    val fusedLocationClient: DeviceLocationClient,
    private val context: Context,
) {
    /** The last known location, null when the device knows none. */
    fun getLastLocation(): Location? = fusedLocationClient.lastLocation

    /**
     * True when the location settings allow a location; when they can be changed, [resolutionHandler]
     * asks the user and tells whether they were.
     */
    suspend fun checkLocationSettings(resolutionHandler: suspend (ResolvableApiException) -> Boolean): Boolean =
        try {
            fusedLocationClient.checkLocationSettings(context)
            true
        } catch (e: ResolvableApiException) {
            resolutionHandler(e)
        }

    /** The locations of the device from now on, while collected. */
    fun requestLocationUpdates(): Flow<Location> = callbackFlow {
        val callback: (Location) -> Unit = { trySend(it) }
        fusedLocationClient.requestLocationUpdates(callback)
        awaitClose { fusedLocationClient.removeLocationUpdates(callback) }
    }
}
