package li.yapp.sdk.features.shop.domain.entity

import com.google.android.gms.maps.model.LatLng
import li.yapp.sdk.features.shop.data.api.YLShopJSON
import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.model.gson.YLAnalyticsScreen
import li.yapp.sdk.model.gson.YLLink

/**
 * A shop's detail: its texts, pictures, information rows and place.
 */
data class YLShopDetailData(
    val id: String,
    val name: String,
    val summary: String,
    val address: String,
    val description: String,
    val showFavorite: Boolean,
    val isFavorite: Boolean,
    val images: List<YLLink>,
    val cells: List<YLShopJSON.Entry>,
    val latLng: LatLng?,
    val placeId: String?,
    val analyticsScreen: YLAnalyticsScreen?,
    val analyticsEvent: YLAnalyticsEvent?,
    val locationDistance: LocationDistance? = null,
)
