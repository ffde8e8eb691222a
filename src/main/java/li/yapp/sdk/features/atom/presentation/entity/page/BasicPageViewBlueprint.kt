package li.yapp.sdk.features.atom.presentation.entity.page

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * A page of blocks one under the other on a [background] (ARGB).
 */
data class BasicPageViewBlueprint(
    val title: String,
    val background: Int,
    override val blocks: List<ViewBlueprint>,
) : PageViewBlueprint
