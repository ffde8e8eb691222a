package li.yapp.sdk.features.atom.presentation.entity.space

import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.group.VerticalGroupViewBlueprint

/**
 * One space of a page: groups of blocks one under the other.
 */
interface SpaceViewBlueprint : ViewBlueprint {
    val groups: List<VerticalGroupViewBlueprint>
}

/**
 * The page's main space, inside [margin] and [padding]; the height it takes is reported to the
 * screen.
 */
data class MainSpaceViewBlueprint(
    override val groups: List<VerticalGroupViewBlueprint>,
    val margin: RectDp,
    val padding: RectDp,
) : SpaceViewBlueprint
