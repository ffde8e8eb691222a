/*
 * Exposes the fields of one shop list card as LiveData. setCell copies a YLShopDetailData into
 * them, and it refreshes the distance only when the card is bound to a different shop id. Because
 * LiveData.setValue is used throughout, calls belong on the main thread.
 */
package li.yapp.sdk.features.shop.presentation.viewmodel

import android.location.Location
import android.util.Log
import android.view.View

import androidx.lifecycle.MutableLiveData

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
    var shopName = MutableLiveData<String>()
    private val shopSummary = MutableLiveData<String>()
    var shopAddress = MutableLiveData<String>()
    var shopDescription = MutableLiveData<String>()
    var shopDistance = MutableLiveData<String>()
    /**
     * Stays GONE until setCell receives data with showFavorite set.
     */
    var showFavorite = MutableLiveData<Int>().apply {
        setValue(View.GONE)
    }
    var isFavorite: Boolean = false
    var images: List<YLLink> = mutableListOf()
    var location: Location? = null
    var cardElevation = MutableLiveData<Float>().apply {
        setValue(0f)
    }

    var shopId: String = ""

    var analyticsEvent: YLAnalyticsEvent? = null

    /*
     * Function
     */
    fun setCell(data: YLShopDetailData) {
        Log.d(TAG, "[setCell] data=$data")
        // Rebinding the same shop keeps the earlier distance even if the new data carries another
        // one; the value is either "(distance)" or "".
        if (shopId != data.id) {
            shopDistance.setValue(
                data.locationDistance
                    ?.distanceString
                    ?.let { if (it.isNotEmpty()) "($it)" else "" }
                    .orEmpty()
            )
        }
        shopId = data.id
        shopName.setValue(data.name)
        shopSummary.setValue(data.summary)
        shopAddress.setValue(data.address)
        shopDescription.setValue(data.description)
        showFavorite.setValue(if (data.showFavorite) View.VISIBLE else View.GONE)
        isFavorite = data.isFavorite
        data.latLng
        // Replaced on every call, even with null.
        analyticsEvent = data.analyticsEvent
    }

}
