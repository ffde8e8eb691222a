/*
 * Converts HorizontalAlignment into Compose alignments and arrangements, pairing it with a
 * vertical alignment where a two-dimensional Alignment is needed. Left and Right map to Start and
 * End, which Compose mirrors in right-to-left layouts.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.extension

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAlignment

/**
 * Accepts only Top, CenterVertically or Bottom, and any other vertical alignment throws
 * IllegalArgumentException. For example, Right with Bottom gives BottomEnd.
 */
internal fun HorizontalAlignment.composeAlignment(verticalAlignment: Alignment.Vertical): Alignment {
    return when (verticalAlignment) {
        Alignment.Top -> when (this) {
            HorizontalAlignment.Left -> Alignment.TopStart
            HorizontalAlignment.Center -> Alignment.TopCenter
            HorizontalAlignment.Right -> Alignment.TopEnd
        }

        Alignment.CenterVertically -> when (this) {
            HorizontalAlignment.Left -> Alignment.CenterStart
            HorizontalAlignment.Center -> Alignment.Center
            HorizontalAlignment.Right -> Alignment.CenterEnd
        }

        Alignment.Bottom -> when (this) {
            HorizontalAlignment.Left -> Alignment.BottomStart
            HorizontalAlignment.Center -> Alignment.BottomCenter
            HorizontalAlignment.Right -> Alignment.BottomEnd
        }

        else -> throw IllegalArgumentException()
    }
}

/**
 * Centers vertically, so Left yields CenterStart.
 */
internal val HorizontalAlignment.composeAlignment: Alignment
    get() = composeAlignment(Alignment.CenterVertically)

/**
 * Places row children at the start, center or end, following the same left-to-start mapping.
 */
internal val HorizontalAlignment.composeArrangementHorizontal: Arrangement.Horizontal
    get() = when (this) {
        HorizontalAlignment.Left -> Arrangement.Start
        HorizontalAlignment.Center -> Arrangement.Center
        HorizontalAlignment.Right -> Arrangement.End
    }
