/*
 * Applies a RectDp as padding, with left becoming start and right becoming end, so the sides swap
 * in right-to-left layouts.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.extension

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

import li.yapp.sdk.core.domain.util.RectDp

internal fun Modifier.padding(
    rect: RectDp,
): Modifier {
    return padding(
        start = rect.left.composeDp,
        top = rect.top.composeDp,
        end = rect.right.composeDp,
        bottom = rect.bottom.composeDp,
    )
}
