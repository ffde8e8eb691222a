package li.yapp.sdk.core.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import li.yapp.sdk.R

/**
 * The colours of the app's modal screens: text and icons (base) on their bars and backgrounds
 * (surfaces).
 */
data class YLColors(val base: Base, val surfaces: Surfaces) {
    data class Base(val strongest: Color)
    data class Surfaces(val agate: Color, val menu: Color)
}

private val defaultYLColors = YLColors(
    base = YLColors.Base(strongest = Color(0xFF212121)),
    surfaces = YLColors.Surfaces(agate = Color(0xFFEEEEEE), menu = Color(0xFFFFFFFF)),
)

val ylColor: YLColors
    get() = defaultYLColors

/** The insets a modal's content keeps clear of: the system bars, cut-outs and the keyboard. */
val WindowInsets.Companion.fillMax: WindowInsets
    @Composable get() = WindowInsets.safeDrawing

@Composable
fun YLTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}

data class NavigationBarStyles(
    val titleTextColor: Color,
    val backIconColor: Color,
    val closeIconColor: Color,
    val backgroundColor: Color,
)

/**
 * The bar of a modal screen: its title, a back button while there is a screen to go back to, and
 * a close button.
 */
@Composable
fun YLModalNavigationBar(
    title: String,
    onBack: () -> Unit,
    onClose: () -> Unit,
    shouldShowBackButton: Boolean,
    styles: NavigationBarStyles,
) {
    Box(Modifier.fillMaxWidth().height(56.dp).background(styles.backgroundColor)) {
        if (shouldShowBackButton) {
            TextButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
                Text(stringResource(R.string.common_text_back), color = styles.backIconColor)
            }
        }
        Text(title, color = styles.titleTextColor, modifier = Modifier.align(Alignment.Center))
        TextButton(onClick = onClose, modifier = Modifier.align(Alignment.CenterEnd)) {
            Text(stringResource(R.string.common_text_close), color = styles.closeIconColor)
        }
    }
}
