package li.yapp.sdk.features.atom.presentation.entity.block

import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAlignment
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * A heading: [text] in [textAppearance], placed at [align] in its box.
 */
data class TitleBlockViewBlueprint(
    val text: String,
    val textAppearance: Text,
    val align: HorizontalAlignment,
    val background: Int,
    val border: Border,
    val margin: RectDp,
    val padding: RectDp,
    val cornerRadius: Dp,
    val elevation: Dp,
) : ViewBlueprint
