/*
 * Implements AtomInterface with both callbacks left empty, so any measurement report or event
 * passed to it is ignored.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.ui.unit.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

class VerticalItemDPreview1 : AtomInterface {
    override fun reportSpaceMeasurementResult(
        contentsHeight: Dp,
        margin: RectDp,
        padding: RectDp
    ) {
    }

    override fun event(event: AtomInterface.Event) {
    }
}
