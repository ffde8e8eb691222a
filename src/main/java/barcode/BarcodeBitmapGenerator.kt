package barcode

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException

/**
 * Draws a code of any ZXing format as a bitmap of the size asked for (see [BarcodeGenerator]).
 */
object BarcodeBitmapGenerator {
    @Throws(WriterException::class)
    fun generate(text: String, format: BarcodeFormat, width: Int, height: Int): Bitmap =
        BarcodeGenerator.generateBarcodeImage(text, format, width, height)
}
