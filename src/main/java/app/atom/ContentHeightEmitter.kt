/*
 * Emits the content's full outer height, meaning the content height plus the top and bottom
 * padding and margin, to the view model's full-height flow.
 */
package app.atom

import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel

internal class ContentHeightEmitter(
    private val viewModel: AtomViewModel,
    private val margin: RectDp,
    private val padding: RectDp,
    private val contentHeight: Dp,
) {
    suspend operator fun invoke() {
        viewModel._contentsFullHeight.emit(
            margin.top + padding.top + contentHeight + padding.bottom + margin.bottom
        )
    }
}
