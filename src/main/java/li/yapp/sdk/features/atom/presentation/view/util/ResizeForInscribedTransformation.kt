package li.yapp.sdk.features.atom.presentation.view.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import coil3.size.Size
import coil3.transform.Transformation
import kotlin.math.min
import li.yapp.sdk.core.domain.util.Ratio

/**
 * Fits an image whole into the box of [aspectRatio] as wide as the view ([viewWidth] by
 * [viewHeight] pixels), centred on a transparent background, so that the box's rounded corners
 * are drawn on the box and not on the image. With [Ratio.AUTO] the image is left as it is.
 */
class ResizeForInscribedTransformation(
    private val aspectRatio: Ratio,
    private val viewWidth: Int,
    private val viewHeight: Int,
) : Transformation() {

    override val cacheKey: String = "ResizeForInscribed-${aspectRatio.width}:${aspectRatio.height}-${viewWidth}x$viewHeight"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        if (aspectRatio == Ratio.AUTO || viewWidth <= 0) return input
        val width = viewWidth
        val height = (width / aspectRatio.widthRatio).toInt().coerceAtLeast(1)
        val scale = min(width.toFloat() / input.width, height.toFloat() / input.height)
        val drawnWidth = input.width * scale
        val drawnHeight = input.height * scale
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val left = (width - drawnWidth) / 2
        val top = (height - drawnHeight) / 2
        Canvas(output).drawBitmap(input, null, RectF(left, top, left + drawnWidth, top + drawnHeight), Paint(Paint.FILTER_BITMAP_FLAG))
        return output
    }
}
