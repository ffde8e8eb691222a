/*
 * Holds the sign-in form's state and runs its two requests. Text and focus events update a
 * StateFlow that the fragment renders, and they decide whether the screen behind is blurred. Taps
 * on sign-in and forgot check the ID, set isProcessing and launch the repository call in
 * viewModelScope. Results are reported through the activity's BackgroundCallback and the
 * fragment's LoginCallback, which the views set and clear themselves. In preview mode, sign-in
 * stores the entered code and finishes without a request.
 */
package li.yapp.sdk.features.auth.presentation.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.di.SendEmailCoroutine
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.auth.AuthenticationManager
import li.yapp.sdk.features.auth.data.YLAuthRepository

/**
 * The sign-in screen: the user's ID (email) and password (the account's code) are signed in on
 * the content server; "forgot" sends the sign-in mail again. In the preview app the ID is the
 * activation code of the app to preview, which is stored.
 */
class YLAuthViewModel(
    val repository: YLAuthRepository,
    private val authenticationManager: AuthenticationManager,
    private val storeActivationCode: (String) -> Unit,
    val isPreviewLogin: Boolean,
) : ViewModel() {

    /**
     * The visibilities are View constants (VISIBLE, INVISIBLE, GONE) that the fragment applies
     * directly.
     */
    data class UiState(
        val inputId: String = "",
        val inputPassword: String = "",
        val idDeleteVisibility: Int = View.GONE,
        val idInputVisibility: Int = View.VISIBLE,
        val passwordShowIconVisibility: Int = View.GONE,
        val loginButtonVisibility: Int = View.VISIBLE,
        val loadingVisibility: Int = View.GONE,
    )

    /** The screen behind the form: its blur, its messages and leaving it. */
    interface BackgroundCallback {
        fun startBlur()
        fun stopBlur()
        fun showError(messageId: Int, errorType: ErrorType?)
        fun finishLogin()
    }

    /** The form. */
    interface LoginCallback {
        fun showSendMailComplete()
    }

    /**
     * uiState exposes this same flow, typed as read-only.
     */
    val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    var backgroundCallback: BackgroundCallback? = null
    var loginCallback: LoginCallback? = null

    var isIdFocused = false
    var isPasswordFocused = false

    /** True while a request runs; taps meanwhile are ignored. */
    var isProcessing = false

    fun onIdChanged(text: String) {
        mutableUiState.update {
            // The delete button shows only while the ID is non-empty: "a" shows it and "" hides
            // it.
            it.copy(inputId = text, idDeleteVisibility = if (text.isEmpty()) View.GONE else View.VISIBLE)
        }
        updateBlur()
    }

    fun onPasswordChanged(text: String) {
        mutableUiState.update {
            it.copy(inputPassword = text, passwordShowIconVisibility = if (text.isEmpty()) View.GONE else View.VISIBLE)
        }
        updateBlur()
    }

    fun onFocusChanged(isIdFocused: Boolean, isPasswordFocused: Boolean) {
        this.isIdFocused = isIdFocused
        this.isPasswordFocused = isPasswordFocused
        updateBlur()
    }

    /**
     * The background stays sharp only while neither field is focused and both are empty.
     */
    private fun updateBlur() {
        val state = mutableUiState.value
        // Example: an empty but focused ID field blurs the background, and one character in either
        // field keeps the blur even after focus leaves.
        if (!isIdFocused && !isPasswordFocused && state.inputId.isEmpty() && state.inputPassword.isEmpty()) {
            backgroundCallback?.stopBlur()
        } else {
            backgroundCallback?.startBlur()
        }
    }

    fun onLoginClick() {
        if (isProcessing) return
        val userId = mutableUiState.value.inputId.trim()
        if (userId.isEmpty()) {
            backgroundCallback?.showError(
                if (isPreviewLogin) R.string.auth_message_empty_code else R.string.auth_message_empty_id, null,
            )
            return
        }
        if (isPreviewLogin) {
            // In preview mode the code is stored and the screen finishes right away, with no
            // server request and without touching isProcessing.
            storeActivationCode(userId)
            backgroundCallback?.finishLogin()
            return
        }
        isProcessing = true
        LogInstrumentation.d(TAG, "[showLoading]")
        // While signing in, the fields and button become INVISIBLE rather than GONE, so they keep
        // their space in the layout, and the loading view shows.
        mutableUiState.update {
            it.copy(
                idDeleteVisibility = View.GONE,
                idInputVisibility = View.INVISIBLE,
                passwordShowIconVisibility = View.GONE,
                loginButtonVisibility = View.INVISIBLE,
                loadingVisibility = View.VISIBLE,
            )
        }
        viewModelScope.launch {
            val result = repository.signIn(userId, mutableUiState.value.inputPassword)
            // Restore the views that were hidden while signing in
            LogInstrumentation.d(TAG, "[hideLoading]")
            // The state is read after the request returns, so text typed meanwhile decides the
            // restored icons. An empty ID keeps its delete button GONE, as set before the request.
            val state = mutableUiState.value
            mutableUiState.update {
                it.copy(
                    idDeleteVisibility = if (state.inputId.isNotEmpty()) View.VISIBLE else state.idDeleteVisibility,
                    idInputVisibility = View.VISIBLE,
                    passwordShowIconVisibility = if (state.inputPassword.isNotEmpty()) View.VISIBLE else state.passwordShowIconVisibility,
                    loginButtonVisibility = View.VISIBLE,
                    loadingVisibility = View.GONE,
                )
            }
            // The account is stored before finishLogin, so the next isSignedIn check sees the user
            // as signed in.
            result.onSuccess {
                LogInstrumentation.d(TAG, "[onLoginClick][signIn] success")
                authenticationManager.signIn(userId)
                viewModelScope.launch(block = SendEmailCoroutine(this@YLAuthViewModel, userId))
                backgroundCallback?.finishLogin()
            }.onFailure { e ->
                LogInstrumentation.e(TAG, "[onLoginClick][signIn] e.message=" + (e.message ?: ""))
                backgroundCallback?.showError(
                    if (e is retrofit2.HttpException) R.string.auth_message_login_error else R.string.auth_message_connection_error,
                    null,
                )
            }
            // isProcessing is reset after both outcomes, so the form accepts the next tap.
            isProcessing = false
        }
    }

    /**
     * Sends the sign-in mail to the ID typed in.
     */
    fun onForgetClick() {
        if (isProcessing) return
        val userId = mutableUiState.value.inputId.trim()
        if (userId.isEmpty()) {
            backgroundCallback?.showError(R.string.auth_message_empty_id, null)
            return
        }
        isProcessing = true
        // Unlike sign-in, forgot leaves the fields as they are and shows no loading view.
        viewModelScope.launch {
            repository.sendEmail(userId).onSuccess {
                loginCallback?.showSendMailComplete()
                backgroundCallback?.stopBlur()
            }.onFailure { e ->
                LogInstrumentation.e(TAG, "[onSendClick][sendPasswordResetEmail] e.message=" + (e.message ?: ""))
                // The error type derived from the failure decides whether the activity offers a
                // reload action.
                backgroundCallback?.showError(R.string.auth_message_send_mail_error, ErrorType.fromNetWorkError(e))
            }
            // Processing is reset on both success and failure, so the send action can be used
            // again.
            isProcessing = false
        }
    }

    companion object {
        const val TAG = "YLAuthViewModel"
    }
}
