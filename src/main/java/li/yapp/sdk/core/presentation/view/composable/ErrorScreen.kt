/*
 * Compose pieces for a screen that stands in for content that failed: a centred message with one
 * action button, and a separate close button that the caller places.
 */
package li.yapp.sdk.core.presentation.view.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType

/** A screen that tells the error and offers its action (reload or back). */
@Composable
fun ErrorScreen(modifier: Modifier, errorType: ErrorType, actionType: ErrorActionType) {
    // The caller's modifier sets the size. The 24dp padding keeps the text off the edges, and the
    // column centres its children both ways.
    Column(
        modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The error type resolves the message text, using the current context.
        Text(errorType.getMessage(LocalContext.current), color = Color.Gray, textAlign = TextAlign.Center)
        // The action type supplies both the click handler and the label's string resource.
        Button(onClick = actionType.onClick, modifier = Modifier.padding(top = 16.dp)) {
            Text(stringResource(actionType.labelId))
        }
    }
}

/** The button that closes the screen an error screen stands in. */
@Composable
fun ErrorScreenCloseButton(modifier: Modifier, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier) {
        // The content description gives this icon-only button a spoken label.
        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.common_text_close), tint = Color.Gray)
    }
}
