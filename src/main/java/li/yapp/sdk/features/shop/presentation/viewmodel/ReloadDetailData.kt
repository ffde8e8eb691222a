/*
 * Reloads one shop detail page by fetching the favorite ids first and then the detail data, since
 * the detail request needs those ids. With updateStatus true, loading, success and failure go to
 * the screen status; with it false, failures only show a detail snackbar for requestUrl. Cached
 * results are still shown, with a snackbar explaining why. Before the data reaches the callback,
 * the distance to it is added when the current location is known.
 */
package li.yapp.sdk.features.shop.presentation.viewmodel

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.shop.domain.extension.calculateDistance

internal suspend fun YLShopViewModel.reloadDetailData(requestUrl: String, updateStatus: Boolean) {
    LogInstrumentation.d(YLShopViewModel.TAG, "[reloadDetailData] requestUrl=$requestUrl")

    if (updateStatus) {
        _status.value = YLShopViewModel.Status.Loading
    }

    val favoriteIdsResult = favoriteUseCase.getFavoriteIds()
    // If the favorite ids fail, the detail is never requested, and an exception that is null falls
    // back to UnknownError.
    val favoriteIds = favoriteIdsResult.getOrNull() ?: let {
        val errorType = favoriteIdsResult.exceptionOrNull()?.let {
            ErrorType.fromNetWorkError(it)
        } ?: ErrorType.UnknownError
        if (updateStatus) {
            _status.value = YLShopViewModel.Status.Error(errorType)
        } else {
            callBack?.showDetailErrorSnackbar(errorType, requestUrl)
        }
        return
    }

    val result = shopUseCase.reloadDetailData(requestUrl, favoriteIds.get())
    val data = result.getOrNull()
    if (data != null) {
        LogInstrumentation.d(YLShopViewModel.TAG, "[reloadDetailData][success]")

        var detailData = data.get()
        if (updateStatus) {
            // Keeps the title of a status that is already Success, so a reload does not replace
            // it; the detail name is used only when there is no Success status yet.
            val currentTitle = (status.value as? YLShopViewModel.Status.Success)?.title ?: detailData.name
            _status.value = YLShopViewModel.Status.Success(currentTitle)
        }
        // Data served from cache: tell the user why it may be stale
        if (favoriteIds.isCache() || data.isCache()) {
            // When both results are cached, the detail data's exception wins over the favorite-ids
            // one.
            val errorType = (if (data.isCache()) {
                data.getException()
            } else {
                favoriteIds.getException()
            })?.let {
                ErrorType.fromNetWorkError(it)
            } ?: ErrorType.UnknownError
            callBack?.showDetailErrorSnackbar(errorType, requestUrl)
        }

        val location = location
        if (location != null) {
            // The distance is set only when both the location and the item's latLng exist;
            // otherwise detailData keeps its own distance.
            detailData.latLng?.calculateDistance(location, 100.0)?.run {
                detailData = detailData.copy(distance = this)
            }
        }
        callBack?.setDetailData(detailData)
    }

    // Reached when the detail request failed; here the favorite-ids step had already succeeded.
    result.exceptionOrNull()?.also { error ->
        LogInstrumentation.e(YLShopViewModel.TAG, "[reloadDetailData][error] error.message=${error.message}")
        val errorType = ErrorType.fromNetWorkError(error)
        if (updateStatus) {
            _status.value = YLShopViewModel.Status.Error(errorType)
        } else {
            callBack?.showDetailErrorSnackbar(errorType, requestUrl)
        }
    }
}
