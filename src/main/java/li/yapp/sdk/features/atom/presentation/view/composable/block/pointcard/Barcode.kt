/*
 * Draws a barcode or QR code image on a white column, with the code string optionally printed
 * below it. The size enum picks a width and height in dp, which are converted to pixels at the
 * current density and passed to BarcodeGenerator with the code type's format. When generation
 * throws WriterException, the error is reported to New Relic with the code and type, and a blank
 * bitmap of the same size is shown instead, so the layout keeps its dimensions.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block.pointcard

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import barcode.BarcodeGenerator
import com.google.zxing.WriterException
import com.newrelic.agent.android.NewRelic
import li.yapp.sdk.features.atom.domain.entity.appearance.item.PointCardItemAppearance
import li.yapp.sdk.features.point2.domain.value.CodeType

/**
 * 画像バーコード/QRコード
 */
@Composable
fun Barcode(
    modifier: Modifier,
    code: String,
    codeType: CodeType,
    size: PointCardItemAppearance.Size,
    hideText: Boolean,
) {
    // White background with 12dp of vertical padding frames the image and the text.
    Column(
        modifier = modifier
            .background(color = Color.White, shape = RectangleShape)
            .padding(top = 12.dp, bottom = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val density = LocalDensity.current

        // The first entry is the width and the second is the height, matching the argument order
        // of Bitmap.createBitmap in the fallback.
        val pairs: List<Dp> = when(size) {
            PointCardItemAppearance.Size.Small -> listOf(224.dp, 40.dp)
            PointCardItemAppearance.Size.Medium -> listOf(244.dp, 72.dp)
            PointCardItemAppearance.Size.Large -> listOf(304.dp, 92.dp)
        }
        // Converts to pixels and truncates. For example, Medium at density 2.625 gives 244dp →
        // 640.5 → 640 px wide and 72dp → 189 px high.
        val pairs2: List<Int> = pairs.map { dp: Dp -> with(density) { dp.toPx().toInt() } }
        val fl = pairs2[0]
        val fl2 = pairs2[1]

        // Only WriterException is caught; any other exception from the generator propagates out of
        // the composable.
        val bitmap = try {
            BarcodeGenerator.generateBarcodeImage(
                code,
                codeType.format,
                fl,
                fl2,
            )
        } catch (e: WriterException) {
            // The attributes carry the raw code value and its type alongside a fixed error
            // identifier.
            val attributes: Map<String, Any> = mapOf(
                "errorNo" to "202311-133",
                "data" to mapOf(
                    "code" to code,
                    "type" to codeType,
                ),
            )
            NewRelic.recordHandledException(e, attributes)
            // 例外発生時はから（透明のみ）画像をセットする
            Bitmap.createBitmap(fl, fl2, Bitmap.Config.ARGB_8888)
        }

        // A null contentDescription means accessibility services do not announce the image.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
        )
        // When hideText is true, both the spacer and the text are omitted, leaving only the image.
        if (!hideText) {
            Spacer(modifier = Modifier.height(8.dp))
            // The text is fixed at black, 13sp and centred, independent of any item appearance.
            Text(
                code, modifier = Modifier,
                color = Color.Black,
                fontSize = 13.sp,
                fontFamily = null,
                fontWeight = null,
                fontStyle = null,
                letterSpacing = 0.2.sp,
                textDecoration = null,
                textAlign = TextAlign.Center,
            )
        }
    }
}
