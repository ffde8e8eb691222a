/*
 * Holds text styling for a TextView: parse builds it from a list of named appearance properties,
 * and attachAppearance applies it to a view. parse reads each property by name, folds the weight
 * and style strings into one Typeface style, and then sets the tax font size and sale color on the
 * new object. attachAppearance sets color, style and an optional strike-through. It then picks the
 * tax size or the normal size.
 */
package li.yapp.sdk.features.ecconnect.domain.entity.appearance

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView

data class TextAppearanceInfo(
    val fontColor: Int = Color.BLACK,
    val fontStyle: Int = Typeface.NORMAL,
    val isStrikethrough: Boolean = false,
    val fontSize: Int = 14
) {

    /** 消費税のフォントサイズ */
    var attachFontSize: Int = 0

    /** セール表示用のフォントカラー */
    var saleFontColor: Int = 0

    /** 消費税のフォント設定かどうか */
    fun attachAppearance(textView: TextView, isAttachText: Boolean = false) {
        textView.setTextColor(fontColor)
        // A null typeface makes the view use the default font family in the given style.
        textView.setTypeface(null, fontStyle)
        if (isStrikethrough) {
            textView.paint.apply {
                // OR-ing keeps the view's existing paint flags and adds only strike-through.
                flags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                isAntiAlias = true
            }
        }
        // The tax size wins only for tax text with a positive value: with fontSize 14 and
        // attachFontSize 10, tax text gets 10; with attachFontSize 0 it falls back to 14.
        val setFontSize = if (isAttachText && attachFontSize > 0) {
            attachFontSize
        } else {
            fontSize
        }
        // The single-argument textSize setter treats the number as sp.
        textView.textSize = setFontSize.toFloat()
    }

    companion object {
        const val FONT_COLOR_NAME = "FontColor"
        const val FONT_WEIGHT_NAME = "FontWeight"
        const val FONT_STYLE_NAME = "FontStyle"
        const val FONT_SIZE_NAME = "FontSize"
        const val FONT_TAX_SIZE_NAME = "TaxFontSize"
        const val FONT_SALE_COLOR_NAME = "SaleFontColor"

        /**
         * Unknown names are skipped, and a repeated name overwrites the earlier value. A malformed
         * color throws IllegalArgumentException, and a non-numeric size throws
         * NumberFormatException.
         */
        fun parse(properties: List<AppearanceInfo.Property>): TextAppearanceInfo {
            var fontColor = Color.BLACK
            var fontSize = 14
            var fontSaleColor = Color.BLACK
            var attachFontSize = 0
            var weight = ""
            var style = ""

            properties.forEach {
                when (it.name) {
                    FONT_COLOR_NAME -> fontColor = Color.parseColor(it.value)
                    FONT_WEIGHT_NAME -> weight = it.value
                    FONT_STYLE_NAME -> style = it.value
                    FONT_SIZE_NAME -> fontSize = it.value.toInt()
                    FONT_TAX_SIZE_NAME -> attachFontSize = it.value.toInt()
                    FONT_SALE_COLOR_NAME -> fontSaleColor = Color.parseColor(it.value)
                }
            }

            // weight, style → fontStyle 変換
            val fontStyle = when {
                weight == "bold" && style == "italic" -> Typeface.BOLD_ITALIC
                weight == "bold" -> Typeface.BOLD
                style == "italic" -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }

            // isStrikethrough is never set here, so parsed results keep the default false.
            return TextAppearanceInfo(
                fontColor = fontColor,
                fontStyle = fontStyle,
                fontSize = fontSize
            ).also {
                if (attachFontSize > 0) {
                    it.attachFontSize = attachFontSize
                }
                // When no sale color is given, it ends up black rather than the property's default
                // of 0.
                it.saleFontColor = fontSaleColor
            }
        }

    }
}
