/*
 * Reads the deep-link allow-list settings from the activation data source. Each call takes the
 * first value the observed flow yields, so it suspends until that source emits.
 */
package li.yapp.sdk.core.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import li.yapp.sdk.core.data.api.ActivationRemoteDataSource
import li.yapp.sdk.core.data.api.response.ActivationJSON

class DeeplinkAllowListRepository(activationRemoteDataSource: ActivationRemoteDataSource) {

    private val settings: Flow<ActivationJSON.DeeplinkAllowList> by lazy {
        activationRemoteDataSource
            .observe()
            .map { it.get().deeplinkAllowList }
    }

    suspend fun deepLinkAllowUrlList(): List<String>? {

        val deeplinkSettings = settings.first()

        // May be null when the settings carry no list.
        return deeplinkSettings.list
    }

    suspend fun isDeepLinkAllowListEnabled(): Boolean {

        val deeplinkSettings = settings.first()

        // Any nonzero value counts as enabled, so 2 gives true and only 0 gives false.
        return deeplinkSettings.enabled != 0
    }

    companion object {
    }
}
