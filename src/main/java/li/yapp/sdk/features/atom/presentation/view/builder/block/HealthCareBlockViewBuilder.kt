/*
 * Shows a HealthCareBlockViewBlueprint as a column: the title always, and under it the target
 * steps once the block's data has loaded.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.block

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.HealthCareBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.view.composable.block.healthcare.TargetStepsArea
import li.yapp.sdk.features.atom.presentation.view.composable.block.healthcare.Text
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws a health-care block: its title over today's steps.
 */
class HealthCareBlockViewBuilder : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        val block = blueprint as HealthCareBlockViewBlueprint
        Column(modifier) {
            // The title sits outside LoadableBlockContent, so it stays visible while loading and
            // after an error.
            Text(block.title)
            // A bare Modifier is passed so the placeholder or error view is not given the outer
            // modifier a second time; loaded data goes straight to TargetStepsArea.
            LoadableBlockContent(Modifier, block) { targetSteps -> TargetStepsArea(targetSteps) }
        }
    }
}
