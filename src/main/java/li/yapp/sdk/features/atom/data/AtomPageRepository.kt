package li.yapp.sdk.features.atom.data

import app.atom.RuntimeParameters
import java.io.IOException
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.data.api.mapper.LayoutMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.CarouselBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.GridBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.HorizontalScrollBlockMapper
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
    private val gridBlockMapper: GridBlockMapper,
    private val horizontalScrollBlockMapper: HorizontalScrollBlockMapper,
    private val carouselBlockMapper: CarouselBlockMapper,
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
        return Cacheable(layoutMapper.map(json.get(), url) { block -> { fetchItems(block, url) } }, json.isCache)
    }

    /**
     * The items that the data source of [block], on the page at [pageUrl], answers, mapped by the
     * mapper of the block's type.
     */
    private suspend fun fetchItems(block: AtomLayoutJSON.Layout.Page.Space.Group.Block, pageUrl: String): List<Item> {
        val payload = dataRemoteDataSource.fetchText(layoutMapper.resolve(pageUrl, block.datasource.url))
        val runtimeParameters = RuntimeParameters(pageUrl)
        return when (block.type) {
            "grid" -> gridBlockMapper.mapItems(payload, block, runtimeParameters)
            "carousel" -> carouselBlockMapper.mapItems(payload, block, runtimeParameters)
            else -> horizontalScrollBlockMapper.mapItems(payload, block, runtimeParameters)
        }
    }

    suspend fun fetchPointCard(url: String): Block.PointCardBlock.Data =
        layoutMapper.mapPointCardData(dataRemoteDataSource.fetch(url).get())
}
