package li.yapp.sdk.features.shop.domain.extension

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import li.yapp.sdk.features.shop.domain.entity.LocationDistance
import java.util.Locale

/**
 * The distance from [location] to this point. It is shown in m under 1 km and in km with one
 * decimal up to [maxDisplayDistance] km; farther, it is kept for ordering but not shown.
 */
fun LatLng.calculateDistance(location: Location, maxDisplayDistance: Double): LocationDistance {
    val results = FloatArray(1)
    Location.distanceBetween(location.latitude, location.longitude, latitude, longitude, results)
    val km = results[0] / 1000f
    val text = when {
        km > maxDisplayDistance -> ""
        km < 1f -> "${results[0].toInt()}m"
        else -> String.format(Locale.US, "%.1fkm", km)
    }
    return LocationDistance(km, text)
}
