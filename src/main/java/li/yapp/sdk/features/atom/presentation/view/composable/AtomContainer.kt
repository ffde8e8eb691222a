/*
 * Wraps block and item content in a single Box whose modifier chain layers outer spacing,
 * decoration, tap handling and inner spacing; the order of the chain decides which area each one
 * covers.
 */
package li.yapp.sdk.features.atom.presentation.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAlignment
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.view.composable.extension.composeAlignment
import li.yapp.sdk.features.atom.presentation.view.composable.extension.composeAlignmentVertical
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding

/**
 * The box of every block and item: [margin] outside, then shadow, rounded background and border,
 * the tap target, and [padding] inside. The content stands at [align], or at the start of its
 * [verticalAlignment] when no [align] is given.
 */
@Composable
fun AtomContainer(
    modifier: Modifier,
    align: Alignment? = null,
    background: Int,
    verticalAlignment: VerticalAlignment,
    border: Border,
    margin: RectDp,
    padding: RectDp,
    cornerRadius: Dp,
    elevation: Dp,
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // One shape serves shadow, clip, background and border, so all the corners match; a
    // cornerRadius of zero gives square corners.
    val shape = RoundedCornerShape(cornerRadius.composeDp)
    // Margin comes first, so the shadow and tap area stay inside it; clip follows shadow, so the
    // shadow is not cut off; clickable is added only when onClick is given and sits after clip, so
    // its ripple keeps the rounded edge and the inner padding is tappable too. An explicit align
    // overrides verticalAlignment entirely.
    Box(
        modifier = modifier
            .padding(margin)
            .shadow(elevation.composeDp, shape)
            .clip(shape)
            .background(Color(background), shape)
            .border(border.width.composeDp, Color(border.color), shape)
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(padding),
        contentAlignment = align ?: HorizontalAlignment.Left.composeAlignment(verticalAlignment.composeAlignmentVertical),
        content = content,
    )
}
