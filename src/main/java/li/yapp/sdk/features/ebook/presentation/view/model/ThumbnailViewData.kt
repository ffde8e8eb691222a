package li.yapp.sdk.features.ebook.presentation.view.model

import android.util.Size

/**
 * How the thumbnail strip is laid out: the thumbnails' scale, the padding before the first and
 * after the last (so both can stand in the middle), and the size a PDF page's thumbnail is drawn at.
 */
data class ThumbnailViewData(
    val scale: Float,
    val startThumbnailPaddingPx: Int,
    val endThumbnailPaddingPx: Int,
    val thumbnailSize: Size,
)
