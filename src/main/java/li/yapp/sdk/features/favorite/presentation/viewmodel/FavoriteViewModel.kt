/*
 * Keeps the favourites screen's state as a StateFlow that starts at Loading. reloadData sets it
 * back to Loading, then replaces it with Loaded or Error once the use case answers. cellMargin
 * follows the app's design settings on its own, independent of the state. It is started eagerly in
 * viewModelScope, so a value may already be there when the view begins collecting.
 */
package li.yapp.sdk.features.favorite.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.favorite.data.YLFavoriteRemoteDataSource.FavoriteEntry
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase

/**
 * The favourites screen: the contents the user marked as favourites, as the server lists them.
 */
class FavoriteViewModel(
    settingsUseCase: GetApplicationDesignSettingsUseCase,
    private val favoriteUseCase: FavoriteUseCase,
) : ViewModel() {

    /**
     * There are exactly three cases, and YLFavoriteFragment.show branches on each of them.
     */
    sealed class State {
        data object Loading : State()
        data class Loaded(val entries: List<FavoriteEntry>) : State()
        data class Error(val errorType: ErrorType) : State()
    }

    /**
     * Only this class writes the state; the view gets the read-only state.
     */
    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state.asStateFlow()

    /** The gap between two cells of the app's lists; null before the design settings are known. */
    val cellMargin: StateFlow<Dp?> = settingsUseCase.observe()
        .map<_, Dp?> { it.list.cellMargin }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Each call launches a new coroutine and cancels none already running, so when calls overlap,
     * the last one to finish sets the state.
     */
    fun reloadData() {
        _state.value = State.Loading
        viewModelScope.launch {
            // A failure, including one from the repository, becomes an Error with the ErrorType
            // that fromNetWorkError derives from the throwable; a success unwraps the Cacheable's
            // list.
            favoriteUseCase.getFavoriteEntries()
                .onSuccess { _state.value = State.Loaded(it.get()) }
                .onFailure { _state.value = State.Error(ErrorType.fromNetWorkError(it)) }
        }
    }
}
