package app.data.fetch

import li.yapp.sdk.core.data.api.LayoutRemoteDataSource

/**
 * Callable only from a coroutine or another suspend function.
 */
suspend fun LayoutRemoteDataSource.fetchSuspend() {
    // The returned result is ignored; a failed fetch is not rethrown.
    fetchNewData()
}
