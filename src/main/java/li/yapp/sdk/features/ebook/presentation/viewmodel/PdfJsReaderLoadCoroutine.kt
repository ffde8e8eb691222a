/*
 * Loads a book for the PDF.js reader by id. The state is set to Loading first. On success the code
 * sends screen tracking, reports a cache error if the result came from cache, then publishes
 * Loaded. On failure it publishes Error with a type mapped from the throwable.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.view.model.ErrorType

internal fun PdfJsReaderViewModel.loadPdfJs(
    bookId: String,
) = viewModelScope.launch {
    _state.value = PdfJsReaderViewModel.State.Loading
    useCase.requestBookPages(bookId).fold(
        onSuccess = { result ->
            val data = result.get()
            AnalyticsManager.sendScreenTrackingForBookReader(getApplication<Application>(), data.title, data.id)
            if (result.isCache) {
                // A cached result with no stored exception still gets UnknownError, so cached data
                // always triggers a cache notice.
                val errorType = result.exception?.let(ErrorType::fromNetWorkError) ?: ErrorType.UnknownError
                _showCacheError.emit(errorType)
            }
            _state.value = PdfJsReaderViewModel.State.Loaded(data)
        },
        onFailure = { throwable ->
            val errorType = ErrorType.fromNetWorkError(throwable)
            _state.value = PdfJsReaderViewModel.State.Error(errorType)
        }
    )
}
