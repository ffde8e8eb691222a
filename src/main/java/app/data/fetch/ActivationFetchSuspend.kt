package app.data.fetch

import li.yapp.sdk.core.data.api.ActivationRemoteDataSource

/**
 * Callable only from a coroutine or another suspend function.
 */
suspend fun ActivationRemoteDataSource.fetchSuspend() {
    // The returned result is ignored; a failed fetch is not rethrown.
    fetchNewData()
}
