/*
 * Drives a review dialog. It holds the dialog state and the chosen star count in StateFlows and
 * derives loading and sent flags from the state. It sends or cancels the review through
 * ReviewUseCase, using the trigger type supplied when the assisted factory creates the ViewModel.
 * Submitting moves the state from Sending to Sent, while cancelling or closing sets Cancel or
 * Close.
 */
package li.yapp.sdk.core.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.entity.ReviewTrigger
import li.yapp.sdk.core.domain.usecase.ReviewUseCase

class YappliReviewDialogViewModel @AssistedInject constructor(
    private val reviewUseCase: ReviewUseCase,
    @Assisted
    private val usedTriggerType: ReviewTrigger.Type,
) : ViewModel() {
    sealed class State {
        object Initial : State()
        object Sending : State()
        object Sent : State()
        object Cancel : State()
        object Close : State()
        class Error(errorMessage: String) : State()
    }

    @AssistedFactory
    interface ViewModelAssistedFactory {
        fun create(usedTriggerType: ReviewTrigger.Type): YappliReviewDialogViewModel
    }

    private val mutableState = MutableStateFlow<State>(State.Initial)
    val state: StateFlow<State> = mutableState

    private val mutableStarCount = MutableStateFlow(0)
    val starCount: StateFlow<Int> = mutableStarCount

    val isLoading: Flow<Boolean> = state.map { state -> state is State.Sending }

    val isReviewSent: Flow<Boolean> = state.map { state -> state is State.Sent }

    fun cancelReview() {
        viewModelScope.launch {
            reviewUseCase.sendReviewWithNonAnswer(usedTriggerType)
            // Cancel is set only after the non-answer call returns, so if that call throws, the
            // state stays as it was.
            mutableState.value = State.Cancel
        }
    }

    fun closeReview() {
        mutableState.value = State.Close
    }

    fun sendReview() {
        // Ignores repeat taps while a send is in flight, so each attempt sends the review once.
        if (state.value == State.Sending) { return }
        mutableState.value = State.Sending
        viewModelScope.launch {
            reviewUseCase.sendReview(starCount.value, usedTriggerType)
            mutableState.value = State.Sent
        }
    }

    fun updateStarCount(upperCount: Float, fromUser: Boolean) {
        if (fromUser) {
            // toInt truncates toward zero, so 3.5 becomes 3; changes not made by the user leave
            // the count alone.
            mutableStarCount.value = upperCount.toInt()
        }
    }
}
