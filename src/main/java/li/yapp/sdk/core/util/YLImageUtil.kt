package li.yapp.sdk.core.util

import android.content.Context
import android.net.Uri
import android.util.Size

/**
 * Helpers for the content server's image URLs.
 */
object YLImageUtil {
    private val SIZE_IN_NAME = Regex("""(\d+)x(\d+)(?=\.\w+$|$)""")

    /**
     * The pixel size that an image URL states, either as "w" and "h" query parameters or as a
     * "_<width>x<height>" ending of its file name; null when it states none.
     */
    fun parseImageUrlToSize(context: Context, url: String): Size? {
        val uri = Uri.parse(url)
        val width = uri.getQueryParameter("w")?.toIntOrNull()
        val height = uri.getQueryParameter("h")?.toIntOrNull()
        if (width != null && height != null) return Size(width, height)
        val match = SIZE_IN_NAME.find(uri.lastPathSegment.orEmpty()) ?: return null
        return Size(match.groupValues[1].toInt(), match.groupValues[2].toInt())
    }
}
