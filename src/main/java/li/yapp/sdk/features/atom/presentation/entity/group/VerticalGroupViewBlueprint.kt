package li.yapp.sdk.features.atom.presentation.entity.group

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * Blocks one under the other.
 */
data class VerticalGroupViewBlueprint(val blocks: List<ViewBlueprint>) : ViewBlueprint
