/*
 * Converts VerticalAlignment into three Compose types: a two-dimensional Alignment that always
 * centers horizontally, a pure Alignment.Vertical, and a vertical Arrangement for columns.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.extension

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment

/**
 * The horizontal position is fixed at center, so Top gives TopCenter.
 */
internal val VerticalAlignment.composeAlignment: Alignment
    get() = when (this) {
        VerticalAlignment.Top -> Alignment.TopCenter
        VerticalAlignment.Center -> Alignment.Center
        VerticalAlignment.Bottom -> Alignment.BottomCenter
    }

/**
 * Center becomes CenterVertically, which is one of the three values that
 * HorizontalAlignment.composeAlignment(verticalAlignment) accepts.
 */
internal val VerticalAlignment.composeAlignmentVertical: Alignment.Vertical
    get() = when (this) {
        VerticalAlignment.Top -> Alignment.Top
        VerticalAlignment.Center -> Alignment.CenterVertically
        VerticalAlignment.Bottom -> Alignment.Bottom
    }

internal val VerticalAlignment.composeArrangementVertical: Arrangement.Vertical
    get() = when (this) {
        VerticalAlignment.Top -> Arrangement.Top
        VerticalAlignment.Center -> Arrangement.Center
        VerticalAlignment.Bottom -> Arrangement.Bottom
    }
