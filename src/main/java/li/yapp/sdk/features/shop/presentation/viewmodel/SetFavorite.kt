/*
 * Saves one cell's favorite flag through the use case, then mirrors it locally and tells the
 * callback; a failure only shows a favorite error.
 */
package li.yapp.sdk.features.shop.presentation.viewmodel

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import li.yapp.sdk.core.presentation.view.model.ErrorType

internal suspend fun YLShopViewModel.setFavorite(cellId: String, isFavorite: Boolean, analyticsEvent: String, analyticsCategory: String) {
    val result = favoriteUseCase.setFavorite(cellId, isFavorite)
    val data = result.getOrNull()
    if (data != null) {
        // If no cell in allCells has this id, nothing changes locally, but the callback and
        // analytics still run.
        allCells.find { it.id == cellId }?.also {
            it.setFavorite(isFavorite)
        }
        callBack?.also {
            // The UI is told first, then the analytics event is sent with the new favorite state.
            it.finishFavorite(cellId, isFavorite)
            it.sendEventForShopFavorite(analyticsEvent, analyticsCategory, isFavorite)
        }
    }

    result.exceptionOrNull()?.also { error ->
        LogInstrumentation.e(YLShopViewModel.TAG, "[setFavorite][error] error.message=${error.message}", error)
        val errorType = ErrorType.fromNetWorkError(error)
        callBack?.showFavoriteError(errorType)
    }
}
