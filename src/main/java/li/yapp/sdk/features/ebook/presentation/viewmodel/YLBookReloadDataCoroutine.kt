/*
 * Reloads a book series by id in the view model's scope. A series with exactly one cell skips the
 * list and opens that book's detail through the callback. Otherwise the code publishes Success
 * together with any cache error. Screen tracking follows either success path, and a failure
 * publishes Error with a mapped type.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesCell

private fun YLBookViewModel.reloadBookData(seriesId: String) = viewModelScope.launch {
    // Clears any earlier cache error before the request starts.
    _showCacheError.emit(null)
    useCase.fetchBookSeries(seriesId).fold(
        onSuccess = { result ->
            val bookData = result.get()
            LogInstrumentation.d(YLBookViewModel.TAG, "[reloadData][success] bookData=${bookData}")

            if (bookData.cells.size == 1) {
                // 書籍が1件のみの場合、直接書籍詳細へ遷移
                callback?.moveBookDetail((bookData.cells[0] as YLBookSeriesCell).link, bookData.title ?: "", true)
            } else {
                // Only the multi-book branch sets the status. With one book the status keeps its
                // old value and no cache error is emitted.
                _status.value = YLBookViewModel.Status.Success(bookData)
                val errorType = result.exception?.let(ErrorType::fromNetWorkError)
                // When the result carries no exception, this emits null and the cache error stays
                // cleared.
                _showCacheError.emit(errorType)
            }
            callback?.sendScreenTracking(bookData.title ?: "", bookData.feedId)
        },
        onFailure = { e ->
            LogInstrumentation.e(YLBookViewModel.TAG, "[reloadData][error] e.message=${e.message}", e)
            _status.value = YLBookViewModel.Status.Error(ErrorType.fromNetWorkError(e))
        }
    )
}
