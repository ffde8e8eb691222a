package li.yapp.sdk.features.barcode.presentation.view.composable

import android.util.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

data class CaptureFrameLayout(
    val topOffset: Dp,
    val startOffset: Dp,
    val endOffset: Dp,
    val previewSize: Size
) {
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
