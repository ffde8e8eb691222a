package li.yapp.sdk.core.domain.entity

/**
 * Where the latest data came from: not fetched yet, the network, the HTTP cache, or a failure.
 */
sealed interface FetchedDataState {
    data object Initial : FetchedDataState
    data object Fresh : FetchedDataState
    data object Cached : FetchedDataState
    data class Error(val throwable: Throwable) : FetchedDataState
}
