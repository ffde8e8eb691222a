package li.yapp.sdk.features.ebook.presentation.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.util.Size
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import li.yapp.sdk.core.presentation.util.DataLoadingState
import li.yapp.sdk.core.presentation.util.convertDpToPixel
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData
import li.yapp.sdk.features.ebook.domain.entity.PdfPages
import li.yapp.sdk.features.ebook.domain.entity.YLBookData
import li.yapp.sdk.features.ebook.domain.usecase.BookReaderUseCase
import li.yapp.sdk.features.ebook.presentation.model.BookReaderScreenType
import li.yapp.sdk.features.ebook.presentation.view.model.ThumbnailViewData
import androidx.compose.ui.unit.dp

/**
 * The reader of one book ([bookParams]): loads its pages (BookReaderLoadDataCoroutine), keeps the
 * page shown and the screen (reader or grid list), lays out the thumbnail strip for the screen's
 * size, and on finish keeps the reading position for the next time.
 */
class BookReaderViewModel(
    internal val application: Application,
    internal val useCase: BookReaderUseCase,
    val bookParams: YLBookData,
) : AndroidViewModel(application) {

    /** Makes the reader's view model for a book. */
    interface ViewModelAssistedFactory {
        fun create(bookData: YLBookData): BookReaderViewModel
    }

    sealed class State {
        data class Loading(val progress: Int = 0) : State()

        /**
         * The book is read: its pages, the first page's width/height ratio, the grid list's columns,
         * the screen shown and the page selected.
         */
        data class Loaded(
            val data: BookPagesData,
            val initialPosition: Int,
            val aspectRatio: Float = 1f,
            val gridCount: Int = GRID_COUNT_PORTRAIT,
            val currentScreenType: BookReaderScreenType = BookReaderScreenType.READER,
            val savedCurrentPagePosition: Int = initialPosition,
            val selectedPosition: Int = initialPosition,
        ) : State() {
            val pageData: BookPagesData get() = data
            val screenType: BookReaderScreenType get() = currentScreenType
            val currentPageIndex: Int get() = selectedPosition
            val firstImageAspectRatio: Float get() = aspectRatio
        }

        data class Error(val error: ErrorType) : State()
        object Finished : State()
    }

    /** What the reader's controls ask for. */
    sealed class Action {
        object Download : Action()
        object ShowGridList : Action()
        data class ChangePage(val position: Int) : Action()
        object None : Action()
        object Finish : Action()
    }

    /** The book read. */
    internal val data: YLBookData get() = bookParams

    @JvmField
    internal val _state = MutableStateFlow<State>(State.Loading())
    val state: StateFlow<State> = _state.asStateFlow()

    internal val _downloadState = MutableStateFlow<DataLoadingState<Unit>>(DataLoadingState.Initial())
    val downloadState: StateFlow<DataLoadingState<Unit>> = _downloadState.asStateFlow()

    internal val _showCacheError = MutableStateFlow<ErrorType?>(null)
    val showCacheError: StateFlow<ErrorType?> = _showCacheError.asStateFlow()

    private val _thumbnailViewData = MutableStateFlow<ThumbnailViewData?>(null)
    val thumbnailViewData: StateFlow<ThumbnailViewData?> = _thumbnailViewData.asStateFlow()

    /** The pages of a PDF book, drawn on demand (null for an image book). */
    internal var pdfPages: PdfPages? = null
    val listPdfPages: PdfPages? get() = pdfPages

    /** Whether the screen is in landscape (null until the screen is known). */
    internal var isGridEnabled: Boolean? = null

    /** The screen's width in pixels (null until the screen is known). */
    internal var gridCountOverride: Int? = null

    /** Loads the book's pages and opens it at the kept position. */
    fun loadData() {
        _state.value = State.Loading()
        loadBookReaderData()
    }

    /** Does what the reader's controls ask for, once the book is loaded. */
    fun dispatch(action: Action) {
        viewModelScope.launch {
            (state.value as? State.Loaded)?.let { performBookAction(action, it) }
        }
    }

    /** The page chosen in the grid list: the reader opens on it. */
    fun selectPage(position: Int) {
        (state.value as? State.Loaded)?.let {
            _state.value = it.copy(selectedPosition = position, currentScreenType = BookReaderScreenType.READER)
        }
    }

    internal fun updateScreen(screenType: BookReaderScreenType) {
        (state.value as? State.Loaded)?.let { _state.value = it.copy(currentScreenType = screenType) }
    }

    /**
     * The screen turned ([isLandscape]) or changed width: the grid list's columns and the thumbnail
     * strip follow it.
     */
    fun changeScreen(isLandscape: Boolean, screenWidthPx: Int) {
        isGridEnabled = isLandscape
        gridCountOverride = screenWidthPx
        (state.value as? State.Loaded)?.let { loaded ->
            val updated = loaded.copy(gridCount = _listGridCount(isLandscape, loaded.aspectRatio))
            _state.value = updated
            _updateThumbnailCoroutine(updated, isLandscape, screenWidthPx)
        }
    }

    /** The grid list's columns: more in landscape, fewer for wide pages. */
    internal fun _listGridCount(isLandscape: Boolean, aspectRatio: Float): Int {
        val count = if (isLandscape) GRID_COUNT_LANDSCAPE else GRID_COUNT_PORTRAIT
        return if (aspectRatio > 1f) count - 1 else count
    }

    /** A PDF page's width/height ratio, from the page drawn on a square tile. */
    internal fun _precalculatePdfRatio(bitmap: Bitmap): Float = bitmap.width.toFloat() / bitmap.height

    /** An image page's width/height ratio. */
    internal fun _precalculateImageRatio(page: BookImageListPagesData.PageData): Float =
        if (page.height > 0) page.width.toFloat() / page.height else 1f

    /**
     * Lays out the thumbnail strip for a screen [screenWidthPx] wide: smaller thumbnails in
     * landscape, and padding at both ends so that the first and last thumbnails can stand in the
     * middle.
     */
    internal suspend fun _updateThumbnail(loadedState: State.Loaded, isLandscape: Boolean, screenWidthPx: Int) {
        val scale = if (isLandscape) 0.8f else 1f
        val height = convertDpToPixel(THUMBNAIL_HEIGHT.dp) * scale
        val width = (height * loadedState.aspectRatio).toInt()
        val padding = ((screenWidthPx - width) / 2).coerceAtLeast(0)
        _thumbnailViewData.value = ThumbnailViewData(
            scale = scale,
            startThumbnailPaddingPx = padding,
            endThumbnailPaddingPx = padding,
            thumbnailSize = Size(width.coerceAtLeast(1), height.toInt().coerceAtLeast(1)),
        )
    }

    fun resetCacheError() {
        _showCacheError.value = null
    }

    fun resetDownloadState() {
        _downloadState.value = DataLoadingState.Initial()
    }

    companion object {
        internal val TAG = BookReaderViewModel::class.java.simpleName
        private const val GRID_COUNT_PORTRAIT = 3
        private const val GRID_COUNT_LANDSCAPE = 5
        private const val THUMBNAIL_HEIGHT = 80
    }
}
