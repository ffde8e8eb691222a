package li.yapp.sdk.features.atom.domain.usecase

import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.atom.data.AtomPageRepository
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.entity.page.Page

/**
 * Reads block pages and the items of their data URLs.
 */
class FetchPageUseCase(
    private val repository: AtomPageRepository,
) {
    suspend fun fetchPage(pageId: String): Cacheable<Page> = repository.fetchPage(pageId)

    suspend fun fetchItems(url: String): List<Item> = repository.fetchItems(url)

    suspend fun fetchPointCard(url: String): Block.PointCardBlock.Data = repository.fetchPointCard(url)
}
