/*
 * Runs a layout fetch and records its outcome as a state others can observe. The state starts as
 * Initial and after each fetch becomes Cached, Fresh or Error.
 */
package li.yapp.sdk.core.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import li.yapp.sdk.core.data.api.LayoutRemoteDataSource
import li.yapp.sdk.core.domain.entity.FetchedDataState

class LayoutSettingsRepository(
    private val remoteDataSource: LayoutRemoteDataSource,
) {
    /**
     * Being a StateFlow, it holds only the latest state and does not re-notify collectors when an
     * equal state is emitted again.
     */
    private val mutableFetchedDataState: MutableStateFlow<FetchedDataState> =
        MutableStateFlow(FetchedDataState.Initial)

    suspend fun fetchNewData(): Result<Unit> {
        val data = remoteDataSource.fetchNewData()

        // The payload is dropped, and a failure is passed on with the same throwable after the
        // Error state is recorded.
        return data.fold(
            onSuccess = { cacheable ->
                if (cacheable.isCache) {
                    mutableFetchedDataState.emit(FetchedDataState.Cached)
                } else {
                    mutableFetchedDataState.emit(FetchedDataState.Fresh)
                }
                Result.success(Unit)
            },
            onFailure = {
                mutableFetchedDataState.emit(FetchedDataState.Error(it))
                Result.failure(it)
            },
        )
    }

    /**
     * Exposed as a read-only Flow so only fetchNewData can change the state.
     */
    val latestFetchedDataState: Flow<FetchedDataState> = mutableFetchedDataState
}
