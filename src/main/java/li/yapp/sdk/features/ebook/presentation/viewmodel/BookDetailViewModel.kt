package li.yapp.sdk.features.ebook.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.ebook.data.api.YLBookDetailJSON
import li.yapp.sdk.features.ebook.domain.usecase.BookDetailUseCase

/**
 * The detail of one book ([bookId]) of a book tab, titled [bookTitle] while it loads.
 */
class BookDetailViewModel(
    val bookId: String,
    val bookTitle: String,
    private val useCase: BookDetailUseCase,
) : ViewModel() {

    /** Makes the view model of one book. */
    interface Factory {
        fun create(bookId: String, bookTitle: String): BookDetailViewModel
    }

    sealed class State {
        object Loading : State()
        data class Loaded(val entry: YLBookDetailJSON.Entry) : State()
        data class Error(val errorType: ErrorType) : State()
    }

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Reads the book of the detail URL [functionId]; a detail without an entry is a server error.
     */
    fun loadData(functionId: String) {
        _state.value = State.Loading
        viewModelScope.launch {
            useCase.fetchBookDetailJSON(functionId, bookId).fold(
                onSuccess = { json ->
                    _state.value = json.feed.entry.firstOrNull()?.let { State.Loaded(it) }
                        ?: State.Error(ErrorType.ServerError)
                },
                onFailure = { _state.value = State.Error(if (it.isNetworkError) ErrorType.NetworkError else ErrorType.ServerError) },
            )
        }
    }
}
