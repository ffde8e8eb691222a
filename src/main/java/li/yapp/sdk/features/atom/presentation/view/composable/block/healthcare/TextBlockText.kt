/*
 * Renders the words of a health-care text through AtomText and supplies the appearance such texts
 * get by default. getDefaultTextAppearance builds a new TextAppearance on each call, using
 * android.graphics.Color ints, empty margin and padding, and zero radius and elevation.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block.healthcare

import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.Sp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.Font
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAlignment
import li.yapp.sdk.features.atom.domain.entity.appearance.Text as TextStyle
import li.yapp.sdk.features.atom.presentation.entity.block.HealthCareBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.element.AtomText

/**
 * The words of a health-care text in its font and colour.
 */
@Composable
fun TextBlockText(text: HealthCareBlockViewBlueprint.Text) {
    // Only the text style from the appearance is passed on; the modifier is empty, so size and
    // placement come from the parent.
    AtomText(Modifier, text.appearance.text, text.text)
}

/**
 * A shown, left-aligned black 14sp text with no box.
 */
fun getDefaultTextAppearance() = HealthCareBlockViewBlueprint.TextAppearance(
    hidden = false,
    alignment = HorizontalAlignment.Left,
    text = TextStyle(Font(0, Sp(14f)), Color.BLACK),
    background = Color.TRANSPARENT,
    border = Border.EMPTY,
    margin = RectDp.EMPTY,
    padding = RectDp.EMPTY,
    cornerRadius = 0.dp,
    elevation = 0.dp,
)
