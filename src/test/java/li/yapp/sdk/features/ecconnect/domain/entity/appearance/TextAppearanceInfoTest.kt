/*
 * Checks that TextAppearanceInfo.parse turns a list of name/value properties into a font colour, a
 * typeface style and font sizes, under Robolectric so android.graphics.Color and Typeface behave
 * as on a device. The first test passes every recognised property plus an unknown one, which must
 * not break parsing, and the second passes only a weight and a zero tax size so the defaults can
 * be read.
 */
package li.yapp.sdk.features.ecconnect.domain.entity.appearance

import android.graphics.Color
import android.graphics.Typeface
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.AppearanceInfo.Property
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextAppearanceInfoTest {
    @Test
    fun propertiesAreParsedIntoColoursSizesAndStyle() {
        val info = TextAppearanceInfo.parse(
            listOf(
                Property("FontColor", "#FF0000"),
                Property("FontWeight", "bold"),
                Property("FontStyle", "italic"),
                Property("FontSize", "18"),
                Property("TaxFontSize", "10"),
                Property("SaleFontColor", "#0000FF"),
                Property("Unknown", "ignored"),
            ),
        )
        assertEquals(Color.RED, info.fontColor)
        // A bold weight and an italic style combine into BOLD_ITALIC, so neither property
        // overrides the other.
        assertEquals(Typeface.BOLD_ITALIC, info.fontStyle)
        assertEquals(18, info.fontSize)
        // The value of TaxFontSize ends up in attachFontSize.
        assertEquals(10, info.attachFontSize)
        assertEquals(Color.BLUE, info.saleFontColor)
    }

    @Test
    fun weightAloneGivesBoldAndNonPositiveTaxSizeStaysUnset() {
        val info = TextAppearanceInfo.parse(
            listOf(Property("FontWeight", "bold"), Property("TaxFontSize", "0")),
        )
        // With no FontStyle, a bold weight alone gives plain BOLD.
        assertEquals(Typeface.BOLD, info.fontStyle)
        // A tax size of 0 is not taken, so the field keeps 0, and with no FontSize the size falls
        // back to 14.
        assertEquals(0, info.attachFontSize)
        assertEquals(14, info.fontSize)
    }
}
