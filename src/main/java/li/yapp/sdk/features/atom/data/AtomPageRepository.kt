package li.yapp.sdk.features.atom.data

import java.io.IOException
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.atom.data.api.mapper.LayoutMapper
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.entity.page.Page
import li.yapp.sdk.features.atom.domain.exception.UnavailableCacheDataException

/**
 * Block pages and the items of their data URLs, read from the server and mapped to entities.
 */
class AtomPageRepository(
    private val layoutRemoteDataSource: AtomLayoutRemoteDataSource,
    private val dataRemoteDataSource: AtomDataRemoteDataSource,
    private val layoutMapper: LayoutMapper,
) {
    /**
     * The page at [url]. With no answer from the server there is no cached copy to fall back on
     * (the client keeps none), so the failure is an [UnavailableCacheDataException].
     */
    suspend fun fetchPage(url: String): Cacheable<Page> {
        val json = try {
            layoutRemoteDataSource.fetch(url)
        } catch (e: IOException) {
            throw UnavailableCacheDataException(e)
        }
        return Cacheable(layoutMapper.map(json.get(), url), json.isCache)
    }

    suspend fun fetchItems(url: String): List<Item> =
        dataRemoteDataSource.fetch(url).get().items.orEmpty().map { layoutMapper.mapItem(it, url) }

    suspend fun fetchPointCard(url: String): Block.PointCardBlock.Data =
        layoutMapper.mapPointCardData(dataRemoteDataSource.fetch(url).get())
}
