/*
 * Resolves a redirect location for the tab whose id is in saved state and exposes the outcome as a
 * UiState flow that starts in Loading. reloadData runs the use case in viewModelScope and sets
 * Content on success or Error on failure. redirectByRouter switches the state to Empty before
 * handing the Uri to the Router. Once the state is Empty, reloadData does nothing, so a later
 * reload cannot replace state after a redirect has begun.
 */
package li.yapp.sdk.features.redirect.presentation.viewmodel

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import li.yapp.sdk.core.data.api.CustomAPIException
import li.yapp.sdk.core.extension.onFailureWithoutCancel
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.redirect.domain.usecase.ResolveRedirectLocationUseCase

@HiltViewModel
class YLRedirectViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val resolveRedirectLocationUseCase: ResolveRedirectLocationUseCase,
    private val router: Router
): ViewModel() {

    sealed interface UiState {
        data object Loading: UiState
        data class Content(val location: Uri): UiState
        data class Error(val errorType: ErrorType): UiState
        data object Empty: UiState
    }

    private val _uiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState

    /**
     * Read lazily on the first reload. checkNotNull throws IllegalStateException if the screen was
     * opened without ARG_TAB_BAR_ID.
     */
    private val id: String by lazy {
        checkNotNull(savedStateHandle[ARG_TAB_BAR_ID])
    }

    suspend fun redirectByRouter(activity: Activity, location: Uri): Router.RedirectResult {
        // Set before the redirect so that any reloadData call from here on returns early.
        _uiState.value = UiState.Empty
        return router.redirect(activity, location)
    }

    fun reloadData(){
        // The guard lets Loading, Content and Error states reload, but not Empty.
        if (_uiState.value is UiState.Empty) return

        viewModelScope.launch {
            resolveRedirectLocationUseCase(
                tabId = id
            ).onSuccess {
                LogInstrumentation.d(TAG, "[reloadData][success] location=$it")
                _uiState.value = UiState.Content(location = it)
            }.onFailureWithoutCancel {
                LogInstrumentation.w(TAG, "[reloadData][failure] msg=${it.message}", it)
                val errorType = when (it) {
                    is CustomAPIException.NetworkException -> ErrorType.NetworkError
                    is li.yapp.sdk.core.data.api.APIException.NotFoundException -> {
                        // For example, a NotFoundException whose detail is exactly "link not
                        // found" becomes FetchContentsFailed, and any other detail, including
                        // null, becomes NotFound.
                        when (it.detail) {
                            "link not found" -> ErrorType.FetchContentsFailed
                            else -> ErrorType.NotFound
                        }
                    }
                    is li.yapp.sdk.core.data.api.APIException.UnauthorizedException -> ErrorType.SessionExpired
                    else -> ErrorType.UnknownError
                }
                // Only the error type is kept, so the previous Content location is replaced.
                _uiState.update { UiState.Error(errorType = errorType) }
            }
        }
    }

    companion object {
        const val ARG_TAB_BAR_ID = "ARG_TAB_BAR_ID"
        private val TAG = "YLRedirectViewModel"
    }
}
