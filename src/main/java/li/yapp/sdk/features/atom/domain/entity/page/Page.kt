package li.yapp.sdk.features.atom.domain.entity.page

import li.yapp.sdk.features.atom.domain.entity.block.Block

/**
 * A block page: its title, background (ARGB) and spaces, each of groups of blocks from top to
 * bottom.
 */
data class Page(
    val title: String,
    val background: Int,
    val spaces: List<Space>,
) {
    data class Space(val groups: List<Group>)

    data class Group(val blocks: List<Block>)

    /** Every block of the page, from top to bottom. */
    val blocks: List<Block> get() = spaces.flatMap { it.groups }.flatMap { it.blocks }
}
