/*
 * Holds one text item: its string and text style, the box around it (background, border, margin,
 * padding, corners and elevation) and the action a tap runs.
 */
package li.yapp.sdk.features.atom.presentation.entity.item

import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

data class TextItemAViewBlueprint(
    val text: String,
    val textAppearance: Text,
    val background: Int,
    val border: Border,
    val margin: RectDp,
    val padding: RectDp,
    val cornerRadius: Dp,
    val elevation: Dp,
    val action: Action,
) : ViewBlueprint
