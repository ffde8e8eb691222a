package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import li.yapp.sdk.R

/**
 * Stands where content of a kind this version cannot show would be: a grey box that says so.
 */
@Composable
fun M_Error(modifier: Modifier) {
    Box(modifier.background(Color.LightGray), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.atom_unsupported_content), color = Color.DarkGray)
    }
}
