/*
 * Shows a plain line of text in place of a block that has nothing to render.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The message of a block that cannot be shown, centred.
 */
@Composable
internal fun ErrorMessage(message: String) {
    // Spans the full width with 16dp on every side; a longer message wraps, with each line
    // centred, in dark grey.
    Text(
        text = message,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        color = Color.DarkGray,
        textAlign = TextAlign.Center,
    )
}
