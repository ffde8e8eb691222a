package li.yapp.sdk.features.shop.domain.entity

import com.google.android.gms.maps.model.LatLng
import li.yapp.sdk.model.gson.YLAnalyticsEvent

/**
 * A shop of the list; isFavorite and locationDistance follow the user's favourites and place.
 */
data class YLShopCell(
    val id: String,
    val name: String,
    val summary: String,
    val address: String,
    val prefecture: String,
    val detailUrl: String,
    val latLng: LatLng?,
    val analyticsEvent: YLAnalyticsEvent?,
    var isFavorite: Boolean = false,
    var locationDistance: LocationDistance? = null,
)
