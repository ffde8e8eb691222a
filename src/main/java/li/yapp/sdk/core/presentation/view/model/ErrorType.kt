package li.yapp.sdk.core.presentation.view.model

import android.content.Context
import java.io.IOException
import li.yapp.sdk.R

/**
 * The kind of failure a screen reports: a network failure (offline, timeout, unreachable server)
 * a failure answer of the server, or any other error.
 */
enum class ErrorType {
    NetworkError,
    ServerError,
    /** The content asked for does not exist (404). */
    NotFound,
    /** The content's link could not be resolved. */
    FetchContentsFailed,
    /** The user's session ended (401). */
    SessionExpired,
    UnknownError;

    /** The message an error screen or snackbar shows for this error. */
    fun getMessage(context: Context): String =
        context.getString(if (this == NetworkError) R.string.offline_error_message else R.string.unknown_error_message)

    companion object {
        /**
         * An I/O failure means the network could not be used; anything else is unknown.
         */
        fun fromNetWorkError(error: Throwable?): ErrorType =
            if (error is IOException) NetworkError else UnknownError
    }
}
