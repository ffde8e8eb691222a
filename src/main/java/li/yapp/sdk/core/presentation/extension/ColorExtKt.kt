/*
 * Compose color helpers: one flattens a translucent color onto white, and the other parses color
 * strings with the platform parser.
 */
package li.yapp.sdk.core.presentation.extension

import androidx.compose.ui.graphics.Color

/**
 * 透過率を適用した色を作る
 */
fun Color.alphaBlending(alpha: Float): Color {
    // 白色とのブレンディングを行う
    // (1-z)R1 + zR2
    val result = alpha * red +
            (1.0f - alpha) * 1.0f

    // Each channel is alpha * c + (1 - alpha); for example, green 0.2 at alpha 0.5 gives 0.6.
    val g = alpha * green +
            (1.0f - alpha) * 1.0f

    val b = alpha * blue +
            (1.0f - alpha) * 1.0f

    // 不透明な色として返却する
    return Color(result, g, b, 1.0f, colorSpace)
}

fun Color.Companion.parse(color: String): Color {
    // An unparseable string makes parseColor throw IllegalArgumentException.
    return Color(android.graphics.Color.parseColor(color))
}
