package li.yapp.sdk.core.domain.util

import android.content.res.Resources
import androidx.compose.ui.unit.dp

/**
 * A length in density-independent pixels, as the server's layout settings give it.
 */
@JvmInline
value class Dp(val value: Float) {

    val composeDp: androidx.compose.ui.unit.Dp
        get() = value.dp

    operator fun plus(other: Dp): Dp = Dp(value + other.value)

    operator fun minus(other: Dp): Dp = Dp(value - other.value)

    companion object {
        /** Converts a length in pixels with the display density of [resources]. */
        @JvmName("fromPixel_y3Dl7y8")
        fun fromPixel(resources: Resources, pixel: Int): Dp =
            Dp(pixel / resources.displayMetrics.density)
    }
}

val Int.dp: Dp
    get() = Dp(toFloat())
