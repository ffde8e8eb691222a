package li.yapp.sdk.features.form2.data.api.mapper

import android.app.Application
import android.graphics.Color
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON.ComponentJSON
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON.ShapeJSON
import li.yapp.sdk.features.form2.domain.entity.appearance.BackgroundShapeAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.LineAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.MarginAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.TextAppearance

/** "#RRGGBB" as a color, or [default] when it is missing or no color. */
internal fun parseColor(value: String?, default: Int): Int =
    value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

internal fun Application.dp(value: Int) = (value * resources.displayMetrics.density).toInt()

internal fun Application.defaultMargin() = dp(8).let { MarginAppearance(it, dp(16), it, dp(16)) }

/** The text look of a component: its color, size, weight and alignment, with defaults. */
internal fun ComponentJSON.textAppearance(defaultColor: Int = DEFAULT_TEXT_COLOR, defaultSize: Float = 14f) = TextAppearance(
    color = parseColor(textColor, defaultColor),
    size = textSize ?: defaultSize,
    weight = if (bold == true) TextAppearance.Weight.Bold else TextAppearance.Weight.Normal,
    align = when (align) {
        "center" -> TextAppearance.Align.Center
        "right" -> TextAppearance.Align.Right
        else -> TextAppearance.Align.Left
    }
)

internal val DEFAULT_TEXT_COLOR = Color.parseColor("#212121")

internal val PLACEHOLDER_COLOR = Color.parseColor("#9E9E9E")

internal val ERROR_COLOR = Color.parseColor("#C62828")

internal val ERROR_BACKGROUND_COLOR = Color.parseColor("#FFEBEE")

internal val COMPLETE_BACKGROUND_COLOR = Color.parseColor("#E8F5E9")

/** The white, grey-bordered, rounded box of an input. */
internal fun Application.inputShape() = BackgroundShapeAppearance(
    color = Color.WHITE,
    cornerRadius = BackgroundShapeAppearance.CornerRadius.Pixel(dp(4)),
    border = LineAppearance(Color.parseColor("#BDBDBD"), dp(1)),
    underline = LineAppearance(Color.TRANSPARENT, 0)
)

/** The box of [json], each value left out taking a default: [defaultColor], a thin grey border. */
internal fun Application.shape(json: ShapeJSON?, defaultColor: Int) = BackgroundShapeAppearance(
    color = parseColor(json?.color, defaultColor),
    cornerRadius = BackgroundShapeAppearance.CornerRadius.Pixel(dp(json?.cornerRadius ?: 0)),
    border = LineAppearance(parseColor(json?.borderColor, Color.parseColor("#E0E0E0")), dp(json?.borderWidth ?: 1)),
    underline = LineAppearance(Color.TRANSPARENT, 0)
)
