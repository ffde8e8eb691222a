/*
 * Maps the integer typeface of Font to a Compose weight and style: 0 is normal, 1 is bold, and 2
 * and 3 are italic at normal weight. Any other value falls back to normal weight and normal style.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.extension

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import li.yapp.sdk.features.atom.domain.entity.appearance.Font

internal val Font.fontWeight: FontWeight
    get() = when (typeface) {
        0 -> FontWeight.Normal
        1 -> FontWeight.Bold
        2 -> FontWeight.Normal // Italic is represented by FontStyle.
        3 -> FontWeight.Normal // Italic is represented by FontStyle.
        else -> FontWeight.Normal
    }

internal val Font.fontStyle: FontStyle
    get() = when (typeface) {
        0 -> FontStyle.Normal
        1 -> FontStyle.Normal
        2 -> FontStyle.Italic
        3 -> FontStyle.Italic
        else -> FontStyle.Normal
    }
