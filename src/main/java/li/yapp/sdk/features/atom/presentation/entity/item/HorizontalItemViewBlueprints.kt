/*
 * Describes three kinds of row item, A to C, each a styled box that holds vertical items and an
 * action. All three have the same fields. Builders are looked up by class, so the separate class
 * is what decides how each kind is drawn.
 */
package li.yapp.sdk.features.atom.presentation.entity.item

import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * An item of a row: its box, and the contents drawn in it as [verticalItems].
 */
data class HorizontalItemAViewBlueprint(
    val background: Int,
    val border: Border,
    val margin: RectDp,
    val padding: RectDp,
    val cornerRadius: Dp,
    val elevation: Dp,
    val action: Action,
    val verticalItems: List<VerticalItemViewBlueprint>,
) : ViewBlueprint

/**
 * Kind B has the same fields as A; it is a separate class so that it maps to its own builder.
 */
data class HorizontalItemBViewBlueprint(
    val background: Int,
    val border: Border,
    val margin: RectDp,
    val padding: RectDp,
    val cornerRadius: Dp,
    val elevation: Dp,
    val action: Action,
    val verticalItems: List<VerticalItemViewBlueprint>,
) : ViewBlueprint

/**
 * Kind C is told apart from A and B only by its class, which picks its builder.
 */
data class HorizontalItemCViewBlueprint(
    val background: Int,
    val border: Border,
    val margin: RectDp,
    val padding: RectDp,
    val cornerRadius: Dp,
    val elevation: Dp,
    val action: Action,
    val verticalItems: List<VerticalItemViewBlueprint>,
) : ViewBlueprint
