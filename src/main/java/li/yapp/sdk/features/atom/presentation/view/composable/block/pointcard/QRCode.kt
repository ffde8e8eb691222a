/*
 * Renders the given text as a QR code on a white box. The bitmap's pixel size comes from the card
 * size, converted with the current screen density. If encoding throws WriterException, the failure
 * and the input text are recorded with NewRelic as a handled exception. A blank bitmap of the same
 * size is then shown in its place, so the layout keeps the same footprint.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block.pointcard

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import barcode.BarcodeBitmapGenerator
import com.google.zxing.WriterException
import com.newrelic.agent.android.NewRelic
import li.yapp.sdk.features.atom.domain.entity.appearance.item.PointCardItemAppearance.Size
import li.yapp.sdk.features.point2.domain.value.CodeType

@Composable
internal fun QRCode(
    text: String,
    size: Size,
) {
    Box(
        modifier = Modifier.background(Color.White),
    ) {
        // Each size maps to a square of width and height in dp, converted to whole pixels; for
        // example, Small at density 2.0 gives 84dp -> 168px, so the generator is asked for
        // 168x168.
        val qrSizePixel = with(LocalDensity.current) {
            when (size) {
                Size.Small -> listOf(84.dp, 84.dp)
                Size.Medium -> listOf(104.dp, 104.dp)
                Size.Large -> listOf(124.dp, 124.dp)
            }.map { it.toPx().toInt() }
        }
        val codeBitmap = try {
            BarcodeBitmapGenerator.generate(text, CodeType.QR.format, qrSizePixel[0], qrSizePixel[1])
        } catch (e: WriterException) {
            // 生成失敗した場合はNRに通知
            NewRelic.recordHandledException(
                e,
                mapOf(
                    "errorNo" to "202311-134",
                    "data" to text,
                ),
            )
            // 透明なbitmapを生成
            Bitmap.createBitmap(
                qrSizePixel[0],
                qrSizePixel[1],
                Bitmap.Config.ARGB_8888,
            )
        }

        // When the fallback bitmap is used, the white Box background shows through it, so the area
        // appears as a plain white square.
        Image(
            bitmap = codeBitmap.asImageBitmap(),
            contentDescription = null, // QRCodeは読み上げ対象外
        )
    }
}
