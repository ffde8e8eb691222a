package li.yapp.sdk.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng

/**
 * Opens a place, or the route to it, in the maps app (or the browser) through a Google Maps URL.
 * The place is its place id when there is one, else its coordinates.
 */
object GoogleMapUtils {
    private const val BASE_URL = "https://www.google.com/maps"

    fun openPlaceInfo(context: Context, placeId: String, latLng: LatLng?): Result<Unit> = runCatching {
        val uri = Uri.parse("$BASE_URL/search/").buildUpon()
            .appendQueryParameter("api", "1")
            .appendQueryParameter("query", if (latLng == null && placeId.isNotEmpty()) "" else latLng.query())
            .apply { if (placeId.isNotEmpty()) appendQueryParameter("query_place_id", placeId) }
            .build()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openRouteInfo(context: Context, placeId: String, latLng: LatLng?): Result<Unit> = runCatching {
        val uri = Uri.parse("$BASE_URL/dir/").buildUpon()
            .appendQueryParameter("api", "1")
            .appendQueryParameter("destination", if (latLng == null && placeId.isNotEmpty()) "" else latLng.query())
            .apply { if (placeId.isNotEmpty()) appendQueryParameter("destination_place_id", placeId) }
            .build()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun LatLng?.query(): String =
        this?.let { "${it.latitude},${it.longitude}" } ?: throw IllegalArgumentException("no place")
}
