package li.yapp.sdk.features.atom.domain.entity.page

import li.yapp.sdk.features.atom.domain.entity.block.Block

/**
 * A block page: its title, background (ARGB) and blocks from top to bottom.
 */
data class Page(
    val title: String,
    val background: Int,
    val blocks: List<Block>,
)
