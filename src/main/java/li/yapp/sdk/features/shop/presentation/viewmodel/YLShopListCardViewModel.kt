package li.yapp.sdk.features.shop.presentation.viewmodel

import android.location.Location
import android.util.Log
import android.view.View

import androidx.lifecycle.c0_2

import com.newrelic.agent.android.instrumentation.Instrumented

import li.yapp.sdk.features.shop.domain.entity.YLShopDetailData
import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.model.gson.YLLink

@Instrumented
class YLShopListCardViewModel {

    companion object {
        private const val TAG = "YLShopListCardViewModel"
    }

    /*
     * Data
     */
    var shopName: c0_2 = c0_2()
    private val shopSummary: c0_2 = c0_2()
    var shopAddress: c0_2 = c0_2()
    var shopDescription: c0_2 = c0_2()
    var shopDistance: c0_2 = c0_2()
    var showFavorite: c0_2 = c0_2().apply {
        l(View.GONE)
    }
    var isFavorite: Boolean = false
    var images: List<YLLink> = mutableListOf()
    var location: Location? = null
    var cardElevation: c0_2 = c0_2().apply {
        l(0f)
    }

    var shopId: String = ""

    var analyticsEvent: YLAnalyticsEvent? = null

    /*
     * Function
     */
    fun setCell(data: YLShopDetailData) {
        Log.d(TAG, "[setCell] data=$data")
        // The distance is set only when the shop changes. A repeat call for the same id keeps the
        // first distance, even if the new data differs.
        if (shopId != data.id) {
            shopDistance.l(
                data.locationDistance
                    ?.distanceString
                    ?.let { if (it.isNotEmpty()) "($it)" else "" }
                    .orEmpty()
            )
        }
        // Must follow the id comparison above, or the distance would never be updated.
        shopId = data.id
        shopName.l(data.name)
        shopSummary.l(data.summary)
        shopAddress.l(data.address)
        shopDescription.l(data.description)
        showFavorite.l(if (data.showFavorite) View.VISIBLE else View.GONE)
        isFavorite = data.isFavorite
        data.latLng
        analyticsEvent = data.analyticsEvent
    }

}
