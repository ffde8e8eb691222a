/*
 * Hands page reads and point-card reads straight to the repository and adds no logic of its own.
 */
package li.yapp.sdk.features.atom.domain.usecase

import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.atom.data.AtomPageRepository
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.page.Page

/**
 * Reads block pages and their point cards' data.
 */
class FetchPageUseCase(
    private val repository: AtomPageRepository,
) {
    /**
     * The page comes back wrapped in Cacheable, just as the repository returns it.
     */
    suspend fun fetchPage(pageId: String): Cacheable<Page> = repository.fetchPage(pageId)

    suspend fun fetchPointCard(url: String): Block.PointCardBlock.Data = repository.fetchPointCard(url)
}
