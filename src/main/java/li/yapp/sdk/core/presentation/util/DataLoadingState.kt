package li.yapp.sdk.core.presentation.util

/**
 * The state of a piece of work a screen waits for: not started, running, done with its result, or
 * failed.
 */
sealed class DataLoadingState<T> {
    class Initial<T> : DataLoadingState<T>()
    class Loading<T> : DataLoadingState<T>()
    data class Loaded<T>(val data: T) : DataLoadingState<T>()
    data class Error<T>(val throwable: Throwable) : DataLoadingState<T>()
}
