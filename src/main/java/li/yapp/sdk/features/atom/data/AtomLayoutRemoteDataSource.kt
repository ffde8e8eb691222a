/*
 * Fetches the block page layout at a URL through the service and wraps the answer with
 * cacheableData; failures propagate to the caller, which turns IOException into its own exception.
 */
package li.yapp.sdk.features.atom.data

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON

/**
 * Reads a block page's layout from the server.
 */
class AtomLayoutRemoteDataSource(private val service: YLService) {
    suspend fun fetch(url: String): Cacheable<AtomLayoutJSON> = service.getAtomLayout(url).cacheableData()
}
