package li.yapp.sdk.features.atom.presentation.entity.page

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.space.SpaceViewBlueprint

/**
 * A page of spaces one under the other on a [background] (ARGB).
 */
data class BasicPageViewBlueprint(
    val title: String,
    val background: Int,
    val spaces: List<SpaceViewBlueprint>,
) : PageViewBlueprint {
    override val blocks: List<ViewBlueprint>
        get() = spaces.flatMap { it.groups }.flatMap { it.blocks }
}
