package li.yapp.sdk.features.coupon.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.coupon.data.api.YLCouponDetailJSON
import li.yapp.sdk.features.coupon.domain.usecase.CountdownUseCase
import li.yapp.sdk.features.coupon.domain.usecase.YLCouponDetailUseCase

/**
 * One coupon's detail: the coupon as the server has it, and its use.
 */
internal class YLCouponDetailViewModel(
    private val useCase: YLCouponDetailUseCase,
    settingsUseCase: GetApplicationDesignSettingsUseCase,
    private val countdownUseCase: CountdownUseCase,
) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data class Loaded(val coupon: YLCouponDetailJSON.Coupon?) : State()
        data class Error(val errorType: ErrorType) : State()
    }

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state.asStateFlow()

    /** The app's status bar colour, or null before the design settings are known. */
    val statusBarBackgroundColor: StateFlow<Int?> = settingsUseCase.observe()
        .map<_, Int?> { it.statusBarBackgroundColor }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The whole seconds left to show the coupon after its use, counting down to 0; null when the
     * coupon is not used or has no use time limit.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val countdown: Flow<Long?> = state.flatMapLatest { state ->
        val coupon = (state as? State.Loaded)?.coupon
        if (coupon == null || !coupon.isUsed || coupon.useTimeLimit <= 0) {
            flowOf(null)
        } else {
            countdownUseCase.countdown(coupon.lastUsedDate + coupon.useTimeLimit * 1000)
        }
    }

    fun reloadData(url: String) {
        _state.value = State.Loading
        viewModelScope.launch {
            useCase.getCoupon(url)
                .onSuccess { _state.value = State.Loaded(it) }
                .onFailure { _state.value = State.Error(ErrorType.fromNetWorkError(it)) }
        }
    }

    /**
     * Uses the shown coupon; it shows as used once the server has taken the use.
     */
    fun useCoupon() {
        val coupon = (state.value as? State.Loaded)?.coupon ?: return
        viewModelScope.launch {
            useCase.useCoupon(coupon)
                .onSuccess { _state.value = State.Loaded(it) }
                .onFailure { _state.value = State.Error(ErrorType.fromNetWorkError(it)) }
        }
    }
}
