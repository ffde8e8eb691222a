package li.yapp.sdk.features.barcode.presentation.view.composable

import android.content.res.Resources
import android.util.Size
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class CaptureFrameLayout(
    val topOffset: Dp,
    val startOffset: Dp,
    val endOffset: Dp,
    val previewSize: Size
) {
    /** The reader screen's form: the top offset as a number of dp. */
    constructor(topOffset: Int, startOffset: Dp, endOffset: Dp, previewSize: Size) :
        this(topOffset.dp, startOffset, endOffset, previewSize)

    private val density: Float get() = Resources.getSystem().displayMetrics.density

    /** The capture frame's edges in pixels of the preview: a square below [topOffset]. */
    val left: Float get() = startOffset.value * density
    val top: Float get() = topOffset.value * density
    val right: Float get() = previewSize.width - endOffset.value * density
    val bottom: Float get() = top + right - left

    /** Alpha of the dimming outside the frame, the frame's corners and line colour. */
    val nonCaptureAreaAlpha: Float get() = 0.5f
    val cornerRadius: CornerRadius get() = CornerRadius.Zero
    val captureAreaColor: Int get() = android.graphics.Color.WHITE

    /**
     * ローカル座標系において描画枠領域の高さを計算
     */
    fun getContentHeight(density: Density): Dp {
        // Height equals width, so the capture frame is always square.
        return getContentWidth(density)
    }

    /**
     * ローカル座標系において描画枠領域の幅を計算
     */
    fun getContentWidth(density: Density): Dp {
        return with(density) {
            // The preview width is in pixels and is converted to Dp first, e.g. 1080 px at density
            // 3 is 360dp, minus 16dp per side gives 328dp.
            previewSize.width.toDp() - startOffset - endOffset
        }
    }
}
