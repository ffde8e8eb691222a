/*
 * Holds the displayed state of one shop detail card. setCell turns a YLShopDetailData into a
 * ViewData and publishes it through a StateFlow that starts as Loading and becomes Success. It
 * also stores the shop's id, favorite flag, coordinates, place id and analytics values in mutable
 * fields. clickRouteButton later reads the stored place id and coordinates to open a route or a
 * place in Google Maps. Before setCell has run, it passes an empty place id and null coordinates.
 */
package li.yapp.sdk.features.shop.presentation.viewmodel

import android.content.Context
import android.location.Location
import android.util.Log
import android.view.View

import com.google.android.gms.maps.model.LatLng
import com.newrelic.agent.android.instrumentation.Instrumented

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import li.yapp.sdk.core.extension.onFailureWithoutCancel
import li.yapp.sdk.core.util.GoogleMapUtils
import li.yapp.sdk.features.shop.data.api.YLShopJSON
import li.yapp.sdk.features.shop.domain.entity.YLShopDetailData
import li.yapp.sdk.features.shop.domain.usecase.ShopDesignSettingsUseCase
import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.model.gson.YLAnalyticsScreen
import li.yapp.sdk.model.gson.YLLink

@Instrumented
class YLShopDetailCardViewModel(
    shopDesignSettingsUseCase: ShopDesignSettingsUseCase,
) {

    companion object {
        private const val TAG = "YLShopDetailCardViewModel"
    }

    /*
     * Data
     */
    data class ViewData(
        val shopName: String,
        val shopSummary: String,
        val shopAddress: String,
        val shopDescription: String,
        val shopDistance: String,
        val favoriteVisibility: Int,
        val images: List<YLLink>,
        val cells: List<YLShopJSON.Entry>,
    )

    /**
     * Loading is the state only until the first setCell call; after that every update is a
     * Success.
     */
    sealed interface State {
        data object Loading : State
        data class Success(val viewData: ViewData) : State
    }

    private val stateFlow = MutableStateFlow<State>(State.Loading)
    val state = stateFlow.asStateFlow()

    /**
     * setCell compares the incoming id against this before overwriting it, so earlier content is
     * reused only when the same shop is set again.
     */
    var shopId = ""
    val designSettings = shopDesignSettingsUseCase.observeShopDetailDesignSettings()

    var location: Location? = null
    var isFavorite = false
    var latLng: LatLng? = null
        private set
    private var placeId: String? = null

    var analyticsScreen: YLAnalyticsScreen? = null
    var analyticsEvent: YLAnalyticsEvent? = null

    /*
     * Event
     */
    fun clickRouteButton(
        isRouteSearch: Boolean,
        context: Context,
        showSnackBar: () -> Unit,
    ) {
        Log.d(TAG, "[clickRouteButton]")
        // isRouteSearch picks between route and place info from the same stored place id and
        // coordinates; the failure handler attached through onFailureWithoutCancel shows the snack
        // bar.
        if (isRouteSearch) {
            GoogleMapUtils
                .openRouteInfo(context, placeId ?: "", latLng)
                .onFailureWithoutCancel { showSnackBar() }
        } else {
            GoogleMapUtils
                .openPlaceInfo(context, placeId ?: "", latLng)
                .onFailureWithoutCancel { showSnackBar() }
        }
        Log.d(TAG, "[clickRouteButton][end]")
    }

    /*
     * Function
     */
    fun setCell(data: YLShopDetailData) {
        Log.d(TAG, "[setCell] data=$data")
        // The distance is wrapped in parentheses, so "1.2km" becomes "(1.2km)"; a null or empty
        // distance becomes "".
        data.locationDistance
            ?.distanceString
            ?.let { if (it.isNotEmpty()) "($it)" else "" }
            .orEmpty()
            .let { shopDistance ->
                // Reuse the previous content of the same shop when the new data lacks it
                val previousState = (stateFlow.value as? State.Success)
                    ?.takeIf { data.id == shopId }
                    ?.viewData
                // Summary, images and cells fall back to the previous Success values when the new
                // data has them empty and names the same shop. Name, address, description and
                // distance always come from the new data.
                val viewData = ViewData(
                    shopName = data.name,
                    shopSummary = data.summary.ifEmpty { previousState?.shopSummary ?: "" },
                    shopAddress = data.address,
                    shopDescription = data.description,
                    shopDistance = shopDistance,
                    favoriteVisibility = if (data.showFavorite) View.VISIBLE else View.GONE,
                    images = data.images.ifEmpty { previousState?.images ?: emptyList() },
                    cells = data.cells.ifEmpty { previousState?.cells ?: emptyList() },
                )
                stateFlow.value = State.Success(viewData)
            }
        // These fields are written after the state is emitted; shopId has to change only after the
        // same-shop check above.
        shopId = data.id
        isFavorite = data.isFavorite
        latLng = data.latLng
        placeId = data.placeId

        analyticsScreen = data.analyticsScreen
        // analyticsEvent is overwritten only by a non-null value, so an earlier event survives,
        // while analyticsScreen is replaced even with null.
        if (data.analyticsEvent != null) analyticsEvent = data.analyticsEvent
    }

}
