/*
 * Both loads follow one path: announce loading, fetch the feed for a URL, map its entries, then
 * hand the result or an ErrorType to the caller's callbacks, so the use case keeps no state
 * between calls. The list turns every entry into a YLShopCell. The detail reads the first entry as
 * the shop and the rest as its information rows. Its favourite mark is read from FavoriteUseCase
 * at load time.
 */
package li.yapp.sdk.features.shop.domain.usecase

import com.google.android.gms.maps.model.LatLng
import li.yapp.sdk.core.extension.onFailureWithoutCancel
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase
import li.yapp.sdk.features.shop.data.YLShopRemoteDataSource
import li.yapp.sdk.features.shop.data.api.YLShopJSON
import li.yapp.sdk.features.shop.domain.entity.YLShopCell
import li.yapp.sdk.features.shop.domain.entity.YLShopDetailData
import li.yapp.sdk.model.gson.YLAnalyticsScreen

/**
 * Loads the shop list and a shop's detail from the server and tells the screen through callbacks.
 */
class YLShopUseCase(
    private val remoteDataSource: YLShopRemoteDataSource,
    private val favoriteUseCase: FavoriteUseCase,
) {
    /**
     * One loaded list: the feed's title, its analytics (an empty YLAnalyticsScreen when the feed
     * has none), one cell per entry in feed order, and the feed's signature.
     */
    data class ListData(
        val title: String,
        val analytics: YLAnalyticsScreen,
        val cells: List<YLShopCell>,
        val signature: String,
    )

    suspend fun reloadListData(
        url: String,
        setLoading: () -> Unit,
        setListData: (ListData) -> Unit,
        onError: (ErrorType) -> Unit,
    ) {
        /**
         * setLoading runs before the fetch, so the screen shows loading even when the fetch fails
         * at once.
         */
        setLoading()
        /**
         * Only fetch and get sit inside runCatching; a throw from setListData inside onSuccess is
         * not caught here and reaches the caller.
         */
        runCatching { remoteDataSource.fetch(url).get().feed }
            .onSuccess { feed ->
                setListData(
                    ListData(
                        title = feed.title,
                        analytics = feed.analytics ?: YLAnalyticsScreen(),
                        cells = feed.entry.map { it.toCell() },
                        signature = feed.signature,
                    )
                )
            }
            .onFailureWithoutCancel { onError(ErrorType.fromNetWorkError(it)) }
    }

    /**
     * The detail is marked favourite when the user's favourites hold it; if they can't be read,
     * it is not.
     */
    suspend fun reloadDetailData(
        url: String,
        setLoading: () -> Unit,
        setDetailData: (YLShopDetailData) -> Unit,
        onError: (ErrorType) -> Unit,
    ) {
        setLoading()
        runCatching { remoteDataSource.fetch(url).get().feed }
            .onSuccess { feed ->
                val shop = feed.entry.firstOrNull()
                // A feed with no entries is reported as NotFound rather than as a network error;
                // since onSuccess is inline, return leaves reloadDetailData itself.
                if (shop == null) {
                    onError(ErrorType.NotFound)
                    return
                }
                val favoriteIds = favoriteUseCase.getFavoriteIds().getOrNull()?.get().orEmpty()
                // The first entry is the shop and every later entry becomes an information row, so
                // a one-entry feed gives no rows; images keep only the links whose type starts
                // with image/.
                setDetailData(
                    YLShopDetailData(
                        id = shop.id,
                        name = shop.title,
                        summary = shop.summary,
                        address = shop.address,
                        description = shop.content,
                        showFavorite = shop.showFavorite,
                        isFavorite = favoriteIds.contains(shop.id),
                        images = shop.link.filter { it.type.startsWith("image/") },
                        cells = feed.entry.drop(1),
                        latLng = shop.latLng(),
                        placeId = shop.placeId,
                        analyticsScreen = feed.analytics,
                        analyticsEvent = shop.analytics,
                    )
                )
            }
            .onFailureWithoutCancel { onError(ErrorType.fromNetWorkError(it)) }
    }

    /**
     * detailUrl is the first link that is not an image, or empty when every link is one.
     */
    private fun YLShopJSON.Entry.toCell() = YLShopCell(
        id = id,
        name = title,
        summary = summary,
        address = address,
        prefecture = prefecture,
        detailUrl = link.firstOrNull { !it.type.startsWith("image/") }?.href.orEmpty(),
        latLng = latLng(),
        analyticsEvent = analytics,
    )

    /**
     * Both coordinates are needed: a latitude of 35.6 with no longitude gives null, not a point.
     */
    private fun YLShopJSON.Entry.latLng(): LatLng? {
        val lat = latitude ?: return null
        val lng = longitude ?: return null
        return LatLng(lat, lng)
    }
}
