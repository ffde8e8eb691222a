/*
 * Turns a page entity into the blueprint tree that the page screen draws, keeping the order of
 * spaces, groups and blocks. One instance of each block mapper is built with the class and reused
 * by every map call. map walks the spaces and groups and hands each block to mapBlock, which picks
 * the mapper for that block's type. The grid, horizontal scroll and carousel mappers share one
 * item mapper.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper.page

import android.content.Context
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.page.Page
import li.yapp.sdk.features.atom.domain.usecase.FetchPageUseCase
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.group.VerticalGroupViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.page.BasicPageViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.space.MainSpaceViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.ButtonBlockMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.CarouselBlockMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.GridBlockMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.HealthCareBlockMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.HorizontalScrollBlockMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.PointCardBlockMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.TitleBlockMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.UnknownBlockMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.VideoBlockMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.ItemBlueprintMapper
import li.yapp.sdk.features.healthcare.domain.usecase.HealthCareUseCase

/**
 * Maps a page's entities to what its composables draw: each space and group in turn, each block
 * by the mapper of its type.
 */
class BasicPageBlueprintMapper(
    context: Context,
    fetchPageUseCase: FetchPageUseCase,
    healthCareUseCase: HealthCareUseCase,
) {
    /**
     * One item mapper is shared by the grid, horizontal scroll and carousel mappers below, so
     * their items are all mapped by the same instance.
     */
    private val itemMapper = ItemBlueprintMapper()
    private val gridBlockMapper = GridBlockMapper(itemMapper)
    private val horizontalScrollBlockMapper = HorizontalScrollBlockMapper(itemMapper)
    private val carouselBlockMapper = CarouselBlockMapper(context, itemMapper)
    private val buttonBlockMapper = ButtonBlockMapper()
    private val titleBlockMapper = TitleBlockMapper()
    private val pointCardBlockMapper = PointCardBlockMapper(context, fetchPageUseCase)
    private val healthCareBlockMapper = HealthCareBlockMapper(context.resources, healthCareUseCase)
    private val videoBlockMapper = VideoBlockMapper()
    private val unknownBlockMapper = UnknownBlockMapper(context)

    /**
     * Every space becomes a main space with RectDp.EMPTY for both of its rectangle arguments, and
     * every group becomes a vertical group of its mapped blocks. For example, a page with two
     * spaces, the first holding three groups, yields two main spaces in the same order, the first
     * holding three vertical groups. An empty list of spaces gives a page blueprint with no
     * spaces.
     */
    fun map(page: Page): BasicPageViewBlueprint = BasicPageViewBlueprint(
        page.title,
        page.background,
        page.spaces.map { space ->
            MainSpaceViewBlueprint(space.groups.map { group -> VerticalGroupViewBlueprint(group.blocks.map(::mapBlock)) }, RectDp.EMPTY, RectDp.EMPTY)
        },
    )

    /**
     * The when has no else branch, so as an expression it compiles only while these branches cover
     * every Block type. A new block type needs its own branch and mapper here.
     */
    private fun mapBlock(block: Block): ViewBlueprint = when (block) {
        is Block.GridBlock -> gridBlockMapper.map(block)
        is Block.HorizontalScrollBlock -> horizontalScrollBlockMapper.map(block)
        is Block.CarouselBlock -> carouselBlockMapper.map(block)
        is Block.ButtonBlock -> buttonBlockMapper.map(block)
        is Block.TitleBlock -> titleBlockMapper.map(block)
        is Block.PointCardBlock -> pointCardBlockMapper.map(block)
        is Block.HealthCareBlock -> healthCareBlockMapper.map(block)
        is Block.VideoBlock -> videoBlockMapper.map(block)
        is Block.UnknownBlock -> unknownBlockMapper.map(block)
    }
}
