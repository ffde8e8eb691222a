package li.yapp.sdk.core.data.api

import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.data.api.response.ActivationJSON
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData

class ActivationRemoteDataSource(
    private val service: Lazy<YLService>,
    private val dispatcher: CoroutineDispatcher,
) {
    private val latest = MutableStateFlow<Cacheable<ActivationJSON>?>(null)

    /**
     * The last activation answer, or null before the first activation succeeded.
     */
    val value: Cacheable<ActivationJSON>?
        get() = latest.value

    /**
     * Activates the code on the server. A refusal throws retrofit2.HttpException, a network
     * failure an IOException; neither changes what observe() has emitted.
     */
    suspend fun activate(activationCode: String): Cacheable<ActivationJSON> = withContext(dispatcher) {
        service.get().activation(activationCode).cacheableData().also { latest.value = it }
    }

    /**
     * Emits every successful activation answer, starting with the latest one.
     */
    fun observe(): Flow<Cacheable<ActivationJSON>> = latest.filterNotNull()
}
