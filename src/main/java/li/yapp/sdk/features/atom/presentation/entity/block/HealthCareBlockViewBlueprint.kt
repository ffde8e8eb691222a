package li.yapp.sdk.features.atom.presentation.entity.block

import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAlignment
import li.yapp.sdk.features.atom.domain.entity.appearance.Text as TextStyle

/**
 * Today's steps under a [title]: the steps come from the device's health data once the page is
 * shown.
 */
class HealthCareBlockViewBlueprint(
    val title: Text,
    loader: suspend () -> TargetSteps,
    errorAppearance: ErrorAppearance,
    errorMessage: String,
) : LoadableBlockViewBlueprint<HealthCareBlockViewBlueprint.TargetSteps>(BlockState.Loading, loader, errorAppearance, errorMessage) {

    data class Text(val appearance: TextAppearance, val text: String)

    /** A [hidden] text takes no room. */
    data class TextAppearance(
        val hidden: Boolean,
        val alignment: HorizontalAlignment,
        val text: TextStyle,
        val background: Int,
        val border: Border,
        val margin: RectDp,
        val padding: RectDp,
        val cornerRadius: Dp,
        val elevation: Dp,
    )

    /** The label [text] beside the [steps] of the day. */
    data class TargetSteps(val appearance: TargetStepsAppearance, val text: Text, val steps: Text)

    data class TargetStepsAppearance(val hidden: Boolean, val margin: RectDp)
}
