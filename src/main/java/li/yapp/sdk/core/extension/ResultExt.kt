package li.yapp.sdk.core.extension

import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs [action] on a failure that is not a coroutine's cancellation; a cancellation is thrown on
 * so that the cancelled coroutine stops.
 */
inline fun <T> Result<T>.onFailureWithoutCancel(action: (Throwable) -> Unit): Result<T> {
    exceptionOrNull()?.let { e ->
        if (e is CancellationException) throw e
        action(e)
    }
    return this
}
