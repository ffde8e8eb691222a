package li.yapp.sdk.support

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.executeBlocking
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.target
import coil3.toBitmap
import li.yapp.sdk.core.util.YLAPIUtil

/**
 * Loads pictures of the app's content into views (through the app's image loader). Relative
 * addresses are read against the content endpoint.
 */
class YLGlideSupport private constructor(private val activity: Activity) {

    /**
     * Shows the picture of [url] in [imageView], scaled to fit inside it.
     */
    fun fitCenter(url: String, imageView: ImageView) {
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val request = ImageRequest.Builder(activity)
            .data(if (Uri.parse(url).scheme != null) url else YLAPIUtil.endpoint(activity).buildUpon().appendEncodedPath(url).build().toString())
            .target(imageView)
            .build()
        SingletonImageLoader.get(activity).enqueue(request)
    }

    /**
     * The picture of [url] as a bitmap, loaded on the calling thread (not the main one); null when
     * it cannot be loaded.
     */
    fun getBitmap(url: String): Bitmap? {
        val request = ImageRequest.Builder(activity)
            .data(if (Uri.parse(url).scheme != null) url else YLAPIUtil.endpoint(activity).buildUpon().appendEncodedPath(url).build().toString())
            .allowHardware(false)
            .build()
        return SingletonImageLoader.get(activity).executeBlocking(request).image?.toBitmap()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): YLGlideSupport = YLGlideSupport(activity)
    }
}
