/*
 * Renders the target-steps row of a healthcare block, with a label and a steps value side by side
 * and aligned to their bottom edges. Each one is drawn through the Text composable in this package
 * and is left out when its string is empty.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block.healthcare

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.presentation.entity.block.HealthCareBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.extension.composeAlignment
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding

@Composable
fun TargetStepsArea(
    targetSteps: HealthCareBlockViewBlueprint.TargetSteps,
) {
    // The hidden check runs before the Row is built, so a hidden area takes no space and applies
    // none of its margin.
    if (targetSteps.appearance.hidden) return
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .padding(targetSteps.appearance.margin),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Both boxes have weight 0.5, so when both strings are present they split the weighted
        // width equally; a lone box still takes all of it, since weights are relative.
        if (targetSteps.text.text.isNotEmpty()) {
            // The box places the child by the text's own alignment, and Text then aligns again
            // inside its full-width box using the same value.
            Box(modifier = Modifier.weight(0.5F), contentAlignment = targetSteps.text.appearance.alignment.composeAlignment) {
                Text(
                    text = targetSteps.text,
                )
            }
        }
        if (targetSteps.steps.text.isNotEmpty()) {
            Box(modifier = Modifier.weight(0.5F), contentAlignment = targetSteps.steps.appearance.alignment.composeAlignment) {
                Text(
                    text = targetSteps.steps,
                )
            }
        }
    }
}
