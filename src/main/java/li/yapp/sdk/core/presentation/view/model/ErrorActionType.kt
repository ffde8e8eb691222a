package li.yapp.sdk.core.presentation.view.model

import androidx.annotation.StringRes
import li.yapp.sdk.R

/**
 * The action an error screen offers: reload after a network error, go back after any other error
 * (reload too when no back action is given).
 */
sealed class ErrorActionType(@StringRes val labelId: Int, val onClick: () -> Unit) {
    class Reload(onClick: () -> Unit) : ErrorActionType(R.string.common_text_reload, onClick)
    class Back(onClick: () -> Unit) : ErrorActionType(R.string.common_text_back, onClick)

    companion object {
        fun fromErrorType(errorType: ErrorType, onReload: () -> Unit, onBack: (() -> Unit)? = null): ErrorActionType =
            if (errorType == ErrorType.NetworkError || onBack == null) Reload(onReload) else Back(onBack)
    }
}
