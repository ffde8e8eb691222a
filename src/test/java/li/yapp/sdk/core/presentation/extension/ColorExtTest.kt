/*
 * Checks that Color.parse reads a hex string, that alphaBlending mixes the colour with white by
 * the given fraction into an opaque colour, and that an unknown string throws.
 */
package li.yapp.sdk.core.presentation.extension

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorExtTest {
    @Test
    fun parsedColourIsBlendedWithWhiteAndMadeOpaque() {
        val blended = Color.parse("#FF3366").alphaBlending(0.5f)
        assertEquals(1.0f, blended.red, 0.01f)
        // 0x33 is 51 / 255 = 0.2; mixing it half and half with white's 1.0 gives 0.6.
        assertEquals((0.2f + 1f) / 2, blended.green, 0.01f)
        assertEquals((0.4f + 1f) / 2, blended.blue, 0.01f)
        assertEquals(1.0f, blended.alpha, 0.0f)
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownColourStringIsRefused() {
        Color.parse("not-a-colour")
    }
}
