/*
 * Loads the shop list screen, setting Loading on every call, then fetching the favorite ids and
 * the list with those ids. On success, the list's signature, analytics, id and cells are stored on
 * the view model, the status becomes Success with the list title, and the cells are rendered.
 * Cached data is rendered too, followed by a list snackbar. Unlike the detail reload, every
 * failure goes to the screen status.
 */
package li.yapp.sdk.features.shop.presentation.viewmodel

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import li.yapp.sdk.core.presentation.view.model.ErrorType

internal suspend fun YLShopViewModel.reloadListData() {
    LogInstrumentation.d(YLShopViewModel.TAG, "[reloadListData] requestUrl=${listUrl}")

    _status.value = YLShopViewModel.Status.Loading
    val favoriteIdsResult = favoriteUseCase.getFavoriteIds()
    // A favorite-ids failure ends the reload with an Error status, and the list is not requested.
    val favoriteIds = favoriteIdsResult.getOrNull() ?: let {
        val errorType = favoriteIdsResult.exceptionOrNull()?.let {
            ErrorType.fromNetWorkError(it)
        } ?: ErrorType.UnknownError
        _status.value = YLShopViewModel.Status.Error(errorType)
        return
    }

    val result = shopUseCase.reloadListData(listUrl, favoriteIds.get())
    val data = result.getOrNull()
    if (data != null) {
        LogInstrumentation.d(YLShopViewModel.TAG, "[reloadListData][success]")

        // The stored fields are replaced before Success is set and renderCells() runs, in that
        // order.
        data.get().let {
            signature = it.signature
            analytics = it.analytics
            screenNameId = it.id
            allCells = it.cells
            _status.value = YLShopViewModel.Status.Success(it.title)
            renderCells()
        }

        // Data served from cache: tell the user why it may be stale
        if (favoriteIds.isCache() || data.isCache()) {
            // The list's own exception takes priority over the favorite-ids exception when both
            // are cached.
            val errorType = (if (data.isCache()) {
                data.getException()
            } else {
                favoriteIds.getException()
            })?.let {
                ErrorType.fromNetWorkError(it)
            } ?: ErrorType.UnknownError
            callBack?.showListErrorSnackbar(errorType)
        }
    }

    result.exceptionOrNull()?.also { error ->
        LogInstrumentation.e(YLShopViewModel.TAG, "[reloadListData][error] error.message=${error.message}")
        _status.value = YLShopViewModel.Status.Error(ErrorType.fromNetWorkError(error))
    }
}
