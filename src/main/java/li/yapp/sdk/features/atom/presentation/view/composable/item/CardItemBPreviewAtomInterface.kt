/*
 * Implements AtomInterface with both overridden callbacks doing nothing, so events and
 * space-measurement reports sent to it are dropped.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.item

import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

private class CardItemBPreviewAtomInterface : AtomInterface {
    override fun event(event: AtomInterface.Event) {
        // NOP
    }

    override fun reportSpaceMeasurementResult(contentsHeight: Dp, margin: RectDp, padding: RectDp) = Unit
}
