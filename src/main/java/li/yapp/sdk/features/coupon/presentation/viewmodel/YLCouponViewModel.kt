/*
 * Loads a coupon list for a URL through the use case and publishes it as two read-only flows: the
 * rows, and a load state that starts as Loading.
 */
package li.yapp.sdk.features.coupon.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.coupon.domain.YLCouponCell
import li.yapp.sdk.features.coupon.domain.usecase.YLCouponUseCase

/**
 * The coupon list: its rows and whether they are loading, shown or failed to load.
 */
internal class YLCouponViewModel(private val useCase: YLCouponUseCase) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data object Loaded : State()
        data class Error(val errorType: ErrorType) : State()
    }

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state.asStateFlow()

    private val _cells = MutableStateFlow<List<YLCouponCell>>(emptyList())
    val cells: StateFlow<List<YLCouponCell>> = _cells.asStateFlow()

    fun reloadData(url: String) {
        // This is set before launching so observers see Loading at once, while the previous rows
        // stay in cells meanwhile.
        _state.value = State.Loading
        viewModelScope.launch {
            useCase.getCells(url)
                .onSuccess {
                    // Rows are written before Loaded, so an observer reacting to Loaded reads the
                    // new list. On failure the old rows are kept.
                    _cells.value = it
                    _state.value = State.Loaded
                }
                .onFailure { _state.value = State.Error(ErrorType.fromNetWorkError(it)) }
        }
    }
}
