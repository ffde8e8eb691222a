package li.yapp.sdk.core.presentation.util

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** [dp] in pixels of the device's screen. */
fun convertDpToPixel(dp: Dp): Float = dp.value * Resources.getSystem().displayMetrics.density

/** [px] pixels of the device's screen in dp. */
fun convertPixelToDp(px: Int): Dp = (px / Resources.getSystem().displayMetrics.density).dp
