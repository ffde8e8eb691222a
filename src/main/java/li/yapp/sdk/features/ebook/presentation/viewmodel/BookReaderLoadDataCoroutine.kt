/*
 * Loads a book's pages for the reader in the view model's coroutine scope and turns the outcome
 * into a screen state. The use case's flow reports progress until its first state that is not
 * loading. A Loaded result builds the PDF page holder, start position, aspect ratio and grid
 * count. An Error result is mapped to a network or server error. Cache errors go out on a separate
 * flow, which is cleared at the start of each load.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.core.util.YLNetworkUtil
import li.yapp.sdk.features.ebook.domain.entity.BookDataLoadingState
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPagesData
import li.yapp.sdk.features.ebook.domain.entity.PdfPages
import li.yapp.sdk.features.ebook.presentation.model.BookReaderScreenType

internal fun BookReaderViewModel.loadBookReaderData() = viewModelScope.launch {
    try {
        // Emitting null first clears any cache error left from an earlier load before this load
        // reports its own.
        _showCacheError.emit(null)
        // Only the first state that is no longer loading is handled
        // Loading states on the way report the progress (LoadingStateCollector).
        @Suppress("UNCHECKED_CAST")
        val loadingState = useCase.requestBookPages(data)
            .onEach(LoadingStateCollector(this@loadBookReaderData, null) as suspend (BookDataLoadingState<*>) -> Unit)
            .catch {}
            .first { it !is BookDataLoadingState.Loading }
        // The Loading branch cannot be reached, because first filters loading states out; it is
        // there only to keep the when exhaustive.
        when (loadingState) {
            is BookDataLoadingState.Loading -> {
                // no-op
            }
            is BookDataLoadingState.Loaded -> {
                // If the data is not BookPagesData, the cast throws, and the outer catch only logs
                // it.
                val targetData = loadingState.data as BookPagesData
                if (targetData is BookPdfPagesData) {
                    // Only PDF data gets a PdfPages holder, with up to 50 cached bitmaps;
                    // image-list data leaves pdfPages as it was.
                    pdfPages = PdfPages(
                        pageCount = targetData.pageCount,
                        pageBitmapsLoader = targetData::getPageBitmap,
                        pageBitmaps = targetData.pageData,
                        cacheCount = 50,
                    )
                }

                val initialPosition = useCase.getInitialPosition(targetData)
                // The ratio comes from the first page: for a PDF, page 0 rendered as a 100x100
                // tile; for images, the first pageData entry, which throws on an empty list.
                val aspectRatio = when (targetData) {
                    is BookPdfPagesData -> _precalculatePdfRatio(
                        targetData.getPageBitmap(
                            page = 0,
                            tileWidth = 100,
                            tileHeight = 100
                        )
                    )
                    is BookImageListPagesData -> _precalculateImageRatio(
                        targetData.pageData.first()
                    )
                }
                // A null isGridEnabled is treated as grid off when the column count is derived
                // from the ratio.
                val gridCount =  _listGridCount(isGridEnabled ?: false, aspectRatio)

                val loadedState = BookReaderViewModel.State.Loaded(
                    data = targetData,
                    initialPosition = initialPosition,
                    aspectRatio = aspectRatio,
                    gridCount = gridCount,
                    currentScreenType = BookReaderScreenType.READER,
                    savedCurrentPagePosition = initialPosition
                )
                // The state is set before any cache error is emitted, so the loaded screen exists
                // when the cache notice appears.
                _state.value = loadedState
                loadingState.cacheErrorType?.let {
                    _showCacheError.emit(it)
                }

                // Thumbnails are redone only when both grid settings were already known. In that
                // case gridCountOverride is used instead of the count computed above.
                if (isGridEnabled != null && gridCountOverride != null) {
                    _updateThumbnail(loadedState, isGridEnabled!!, gridCountOverride!!)
                }
                // Screen tracking is sent only after a successful load, with the book's title and
                // id.
                AnalyticsManager.sendScreenTrackingForBookReader(application, targetData.title, targetData.id)
            }
            is BookDataLoadingState.Error -> {
                LogInstrumentation.e(BookReaderViewModel.TAG, "[loadData] e.getMessage()=${loadingState.message}", loadingState.throwable)

                // An IOException always counts as a network error. For any other cause,
                // connectivity is checked now: online gives ServerError and offline gives
                // NetworkError.
                val errorType = when (loadingState.throwable) {
                    is IOException -> ErrorType.NetworkError
                    else -> {
                        if (YLNetworkUtil.isOnline(application.applicationContext)) ErrorType.ServerError else ErrorType.NetworkError
                    }
                }
                _state.value = BookReaderViewModel.State.Error(errorType)
            }
        }
    } catch (e: Exception) {
        // Failures outside the error branch are only logged, and _state keeps whatever value it
        // had. These include a bad cast, an empty image list, or first throwing because the caught
        // flow ended with no finished state.
        LogInstrumentation.e(BookReaderViewModel.TAG, "[loadData] e.getMessage()=${e.message}", e)
    }
}
