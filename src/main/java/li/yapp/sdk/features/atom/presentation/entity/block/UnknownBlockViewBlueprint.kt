package li.yapp.sdk.features.atom.presentation.entity.block

import li.yapp.sdk.features.atom.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * A block the app cannot show: it shows [message] instead.
 */
data class UnknownBlockViewBlueprint(
    val errorAppearance: ErrorAppearance,
    val message: String,
) : ViewBlueprint
