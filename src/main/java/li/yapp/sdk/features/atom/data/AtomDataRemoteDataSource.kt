package li.yapp.sdk.features.atom.data

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.atom.data.api.AtomDataJSON

/**
 * Reads the items of a block whose content comes from a data URL.
 */
class AtomDataRemoteDataSource(private val service: YLService) {
    suspend fun fetch(url: String): Cacheable<AtomDataJSON> = service.getAtomData(url).cacheableData()

    /** What [url] answers, as JSON text. */
    suspend fun fetchText(url: String): String = service.getAtomDataText(url).cacheableData().get().string()
}
