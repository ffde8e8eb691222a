/*
 * Draws a full-width colored Spacer whose height follows the current top status bar inset.
 */
package li.yapp.sdk.core.presentation.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity

/** StatusBarの高さ分をcolorで塗りつぶして保護する */
@Composable
fun StatusBarProtection(color: Color) {
    // getTop returns pixels, which are converted to dp. For example, 72px at density 3 becomes
    // 24dp, and with no top inset the height is 0.
    val statusBarHeight = with(LocalDensity.current) {
        WindowInsets.statusBars.getTop(this).toDp()
    }
    // Background comes after height, so the color fills exactly the inset-sized box.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(statusBarHeight)
            .background(color)
    )
}
