package li.yapp.sdk.features.atom.presentation.entity.item

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * An item of a type the app does not know: it draws nothing.
 */
data object EmptyItemViewBlueprint : ViewBlueprint
