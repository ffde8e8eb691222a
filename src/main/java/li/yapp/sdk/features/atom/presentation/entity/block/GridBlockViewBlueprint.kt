package li.yapp.sdk.features.atom.presentation.entity.block

import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * Items one under the other inside [padding].
 */
data class GridBlockViewBlueprint(
    val padding: RectDp,
    val items: List<ViewBlueprint>,
) : ViewBlueprint
