package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.ui.unit.Dp

import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * A no-op implementation of [AtomInterface] for previewing composables.
 *
 * This class is used with preview composables that require an [AtomInterface] parameter.
 * It provides an implementation that does nothing.
 */
internal class TextItemAPreviewInterface : AtomInterface {
    /**
     * Every event is discarded, so clicks in a preview do nothing.
     */
    override fun event(event: AtomInterface.Event) {
        // no-op
    }

    /**
     * Measurements are dropped, so a preview never triggers space adjustments.
     */
    override fun reportSpaceMeasurementResult(
            contentsHeight: Dp,
            margin: RectDp,
            padding: RectDp,
    ) {
        // no-op
    }
}
