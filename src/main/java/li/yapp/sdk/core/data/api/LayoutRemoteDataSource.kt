package li.yapp.sdk.core.data.api

import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.data.api.response.LayoutJSON
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData

class LayoutRemoteDataSource(
    private val service: Lazy<YLService>,
    private val dispatcher: CoroutineDispatcher,
) {
    private val latest = MutableStateFlow<Cacheable<LayoutJSON>?>(null)

    /**
     * Requests the layout settings; a success is also emitted to every observer.
     */
    suspend fun fetchNewData(): Result<Cacheable<LayoutJSON>> = withContext(dispatcher) {
        runCatching { service.get().layout().cacheableData() }
            .onSuccess { latest.value = it }
    }

    /**
     * Emits the latest layout and each later one. The first collector before any fetch starts
     * one; if it fails nothing is emitted until a later fetch succeeds.
     */
    fun observe(): Flow<Cacheable<LayoutJSON>> = latest
        .onStart { if (latest.value == null) fetchNewData() }
        .filterNotNull()
}
