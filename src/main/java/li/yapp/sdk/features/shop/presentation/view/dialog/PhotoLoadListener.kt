/*
 * Sizes the photo view of a pager page to fit a bitmap loaded through Glide, then shows the
 * bitmap. When the bitmap arrives, it is first scaled to the app display width. If that would make
 * it taller than the shop_map_photo_height dimension, it is scaled to that height instead, keeping
 * the aspect ratio either way. Both callbacks return false, so Glide still carries out its normal
 * target handling afterwards.
 */
package li.yapp.sdk.features.shop.presentation.view.dialog

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import li.yapp.sdk.R
import li.yapp.sdk.core.util.YLWindowUtil
import li.yapp.sdk.databinding.PagerPhotoBinding

/**
 * context supplies the display width and the dimension resource; binding.photo is the view whose
 * layout size and bitmap are set.
 */
internal class PhotoLoadListener(
    private val context: Context,
    private val binding: PagerPhotoBinding
) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves failure handling to Glide's target; nothing is resized.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // A null bitmap skips both resizing and display, and the method still returns false.
        resource?.let {
            val widthScaleKey = YLWindowUtil.getApplicationDisplayWidth(context)
            // Float division keeps the ratio fractional: a display width of 1080 and a bitmap
            // width of 540 give 2.0, so a 400-pixel-tall bitmap becomes 800 tall.
            val widthScaleRatio = widthScaleKey.toFloat()/resource.width
            // 横幅を基準にしたスケール比を求める
            val resizeHeight = (resource.height*widthScaleRatio).toInt()
            // 指定に合わせたサイズ変更
            var resizeHeightTo = context.resources.getDimension(R.dimen.shop_map_photo_height).toInt()
            // Equal heights count as fitting; in the example, a 600-pixel limit means 800 does not
            // fit and the else branch runs.
            if (resizeHeight <= resizeHeightTo) {
                // リサイズした画像が高さに収まる場合そのまま高さを変更
                binding.photo.apply {
                    // Assigning layoutParams back after editing them makes the view lay out again
                    // at the new size.
                    layoutParams = layoutParams.also {
                        it.width = widthScaleKey
                        it.height = resizeHeight
                    }
                }
            } else {
                // 収まらない場合高さを基準にする
                val heightScaleRatio = resizeHeightTo.toFloat()/resource.height
                // In the example, 600/400 = 1.5 gives width 810 and height 600, so the image ends
                // up narrower than the display.
                val resizeWidth = (resource.width*heightScaleRatio).toInt()
                binding.photo.apply {
                    layoutParams = layoutParams.also {
                        it.width = resizeWidth
                        it.height = resizeHeightTo
                    }
                }
            }
            binding.photo.setImageBitmap(resource)
        }
        // Returning false lets Glide also deliver the bitmap to its target after the
        // setImageBitmap call above.
        return false
    }
}
