/*
 * Builds a health-care block's blueprint: the title straight away, and a loader that reads step
 * data through HealthCareUseCase and builds the label and steps row. Every text shares the block's
 * box look, except that the margin is set once on the steps row and not on each text.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block

import android.content.res.Resources
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAlignment
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.presentation.entity.block.HealthCareBlockViewBlueprint
import li.yapp.sdk.features.healthcare.domain.usecase.HealthCareUseCase

/**
 * A health-care block shows its title over today's steps and the daily target, read from the
 * device's health data once the page is shown.
 */
class HealthCareBlockMapper(
    private val resources: Resources,
    private val healthCareUseCase: HealthCareUseCase,
) {
    fun map(block: Block.HealthCareBlock): HealthCareBlockViewBlueprint {
        val box = block.box
        // A text is hidden when it is empty, so an empty title or label can be left out. Its
        // margin is EMPTY because the box margin belongs to the steps row alone.
        fun text(text: String, alignment: HorizontalAlignment) = HealthCareBlockViewBlueprint.Text(
            HealthCareBlockViewBlueprint.TextAppearance(
                hidden = text.isEmpty(),
                alignment = alignment,
                text = block.appearance,
                background = box.background,
                border = box.border,
                margin = RectDp.EMPTY,
                padding = box.padding,
                cornerRadius = box.cornerRadius,
                elevation = box.elevation,
            ),
            text,
        )
        // The local data is keyed by "Block-" plus the title, so two blocks with the same title
        // share a key. getOrThrow throws a failed read out of the loader. The steps string is
        // filled with today's steps first and then the target.
        return HealthCareBlockViewBlueprint(
            title = text(block.title, HorizontalAlignment.Left),
            loader = {
                val days = healthCareUseCase.fetchLocalData("Block-" + block.title, block.targetSteps).getOrThrow()
                val steps = healthCareUseCase.getTodaySteps(days)
                HealthCareBlockViewBlueprint.TargetSteps(
                    HealthCareBlockViewBlueprint.TargetStepsAppearance(hidden = false, margin = box.margin),
                    text(block.label, HorizontalAlignment.Left),
                    text(resources.getString(R.string.atom_health_care_steps, steps, block.targetSteps), HorizontalAlignment.Right),
                )
            },
            errorAppearance = BLOCK_ERROR_APPEARANCE,
            errorMessage = resources.getString(R.string.atom_block_load_error),
        )
    }
}
