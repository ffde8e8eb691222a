/*
 * Shows a recommendation in a Compose dialog: a white, padded, centred column holding only the
 * parts whose strings are non-empty. Its own restart group wraps the dialog, and the composer is
 * then handed a scope built from the same eight arguments, so the order of start, content and end
 * must hold.
 */
package li.yapp.sdk.features.ebook.presentation.view.composable

import app.bookreader.ui.RecommendDialogContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil3.compose.AsyncImage

/**
 * The dialog shown after the last page: the recommendation's image, title, text and button
 * ([onClick]); closing it ([onDismiss]) goes back to the book. Empty texts are left out. Its
 * restart scope is RecommendDialogContent.
 */
@JvmName("BookRecommendDialog_nBX6wN0")
@Composable
@NonRestartableComposable
fun BookRecommendDialog(
    imageUrl: String,
    title: String,
    body: String,
    buttonLabel: String,
    buttonColor: Color,
    buttonLabelColor: Color,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Must be matched by the endRestartGroup below, or the composer's groups fall out of balance.
    val composer = currentComposer.startRestartGroup(-1655468437)
    // A back press or a tap outside calls onDismiss; the dialog stays up until the caller stops
    // composing it.
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.background(Color.White).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The title serves as the image's content description; the image fills the width at
            // 120 dp high.
            if (imageUrl.isNotEmpty()) AsyncImage(model = imageUrl, contentDescription = title, modifier = Modifier.fillMaxWidth().height(120.dp))
            if (title.isNotEmpty()) Text(title, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 8.dp))
            if (body.isNotEmpty()) Text(body, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 8.dp))
            // Without a label there is no button, so dismissing is the only way out.
            if (buttonLabel.isNotEmpty()) {
                Button(
                    onClick = onClick,
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor, contentColor = buttonLabelColor),
                    modifier = Modifier.padding(top = 16.dp),
                ) { Text(buttonLabel) }
            }
        }
    }
    // endRestartGroup gives null when nothing read here can change; the colours go in as their
    // packed values turned to Long.
    @Suppress("UNCHECKED_CAST")
    composer.endRestartGroup()?.updateScope(
        RecommendDialogContent(
            imageUrl, title, body, buttonLabel, buttonColor.value.toLong(), buttonLabelColor.value.toLong(), onClick, onDismiss, 0,
        ) as Any as (Composer, Int) -> Unit
    )
}
