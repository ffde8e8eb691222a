/*
 * Makes PdfRenderer usable under Robolectric when both shadows are registered. The renderer's
 * shadow scans the file once when built and answers the page count from that scan. On openPage it
 * makes a real Page and hands that page's size to the Page's own shadow.
 */
package li.yapp.sdk.features.webview

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stand-in for the device's PDF renderer (native code that Robolectric does not have): the pages
 * and their sizes are read from the file's MediaBox entries; rendering draws nothing.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    /**
     * Injected by Robolectric with the renderer this shadow belongs to; openPage passes it as the
     * new Page's owner.
     */
    @RealObject
    private lateinit var realRenderer: PdfRenderer

    private var pageSizes: List<Pair<Int, Int>> = emptyList()

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // ISO-8859-1 maps each byte to one char, so binary data cannot break decoding and the
        // ASCII MediaBox text stays matchable.
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        // Only boxes with origin 0 0 and whole-number corners match; /MediaBox [0 0 612 792] gives
        // 612 to 792, one pair per match in file order.
        pageSizes = Regex("""/MediaBox\s*\[\s*0\s+0\s+(\d+)\s+(\d+)\s*]""").findAll(text)
            .map { it.groupValues[1].toInt() to it.groupValues[2].toInt() }.toList()
    }

    @Implementation
    protected fun getPageCount(): Int = pageSizes.size

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page =
        ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, realRenderer),
            ClassParameter.from(Int::class.javaPrimitiveType, index),
        ).also { page ->
            val shadow = org.robolectric.shadow.api.Shadow.extract<ShadowPage>(page)
            // An index beyond the matched boxes throws from this lookup.
            shadow.size = pageSizes[index]
        }

    @Implementation
    protected fun close() = Unit

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        /**
         * Stays 0 to 0 for a page not made through openPage.
         */
        var size: Pair<Int, Int> = 0 to 0

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) = Unit

        @Implementation
        protected fun getWidth(): Int = size.first

        @Implementation
        protected fun getHeight(): Int = size.second

        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) = Unit

        @Implementation
        protected fun close() = Unit
    }
}
