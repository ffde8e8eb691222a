package li.yapp.sdk.features.ebook.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.util.DataLoadingState
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.ebook.domain.entity.BookDataLoadingState
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData
import li.yapp.sdk.features.ebook.domain.entity.YLBookData
import li.yapp.sdk.features.ebook.domain.usecase.BookReaderUseCase
import li.yapp.sdk.features.ebook.presentation.model.BookReaderScreenType

/**
 * The reader of one book ([bookParams]): loads its pages, keeps the page shown, and on finish keeps
 * the reading position for the next time.
 */
class BookReaderViewModel(
    application: Application,
    internal val useCase: BookReaderUseCase,
    val bookParams: YLBookData,
) : AndroidViewModel(application) {

    /** Makes the reader's view model for a book. */
    interface ViewModelAssistedFactory {
        fun create(bookData: YLBookData): BookReaderViewModel
    }

    sealed class State {
        data class Loading(val progress: Int = 0) : State()

        data class Loaded(
            val data: BookPagesData,
            val initialPosition: Int,
            val selectedPosition: Int = initialPosition,
            val currentScreenType: BookReaderScreenType = BookReaderScreenType.READER,
        ) : State() {
            val pageData: BookPagesData get() = data
            val screenType: BookReaderScreenType get() = currentScreenType
        }

        data class Error(val error: ErrorType) : State()
        object GoBack : State()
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

    internal val _state = MutableStateFlow<State>(State.Loading())
    val state: StateFlow<State> = _state.asStateFlow()

    internal val _downloadState = MutableStateFlow<DataLoadingState<Unit>>(DataLoadingState.Initial())
    val downloadState: StateFlow<DataLoadingState<Unit>> = _downloadState.asStateFlow()

    internal val _showCacheError = MutableStateFlow<ErrorType?>(null)
    val showCacheError: StateFlow<ErrorType?> = _showCacheError.asStateFlow()

    /**
     * Loads the book's pages, reporting the percent read, and opens it at the kept position.
     */
    fun loadData() {
        _state.value = State.Loading()
        viewModelScope.launch {
            useCase.requestBookPages(bookParams)
                .catch { emit(BookDataLoadingState.Error<BookPagesData>(it)) }
                .collect { loading ->
                    when (loading) {
                        is BookDataLoadingState.Loading -> _state.value = State.Loading(loading.progress)
                        is BookDataLoadingState.Loaded -> {
                            val data = loading.data as BookPagesData
                            _state.value = State.Loaded(data, useCase.getInitialPosition(data))
                            _showCacheError.value = loading.cacheErrorType
                            AnalyticsManager.sendScreenTrackingForBookReader(getApplication(), data.title, data.id)
                        }
                        is BookDataLoadingState.Error -> {
                            LogInstrumentation.e(TAG, "[loadData] e.getMessage()=${loading.message}", loading.throwable)
                            _state.value = State.Error(
                                if (loading.throwable is IOException) ErrorType.NetworkError else ErrorType.ServerError
                            )
                        }
                    }
                }
        }
    }

    /** Does what the reader's controls ask for, once the book is loaded. */
    fun dispatch(action: Action) {
        viewModelScope.launch {
            (state.value as? State.Loaded)?.let { performBookAction(action, it) }
        }
    }

    internal fun updateScreen(screenType: BookReaderScreenType) {
        (state.value as? State.Loaded)?.let { _state.value = it.copy(currentScreenType = screenType) }
    }

    fun resetCacheError() {
        _showCacheError.value = null
    }

    fun resetDownloadState() {
        _downloadState.value = DataLoadingState.Initial()
    }

    companion object {
        internal val TAG = BookReaderViewModel::class.java.simpleName
    }
}
