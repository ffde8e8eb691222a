package li.yapp.sdk.features.ebook.domain.entity

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * A PDF book's pages, each drawn on demand by [pageBitmapsLoader] (page, width, height) and kept
 * in a cache of at most [cacheCount] bitmaps, shared with [pageBitmaps] when given.
 */
class PdfPages(
    val pageCount: Int,
    private val pageBitmapsLoader: (page: Int, tileWidth: Int, tileHeight: Int) -> Bitmap,
    pageBitmaps: PdfPages? = null,
    private val cacheCount: Int,
) {
    private val cache: LinkedHashMap<String, Bitmap> = pageBitmaps?.cache ?: LinkedHashMap(cacheCount, 0.75f, true)

    val pages: List<Page> = List(pageCount) { Page(it) }

    fun getPage(index: Int): Page? = pages.getOrNull(index)

    /** One page of the book. */
    inner class Page(val index: Int) {
        /** The page drawn to fit [width] x [height] (no bitmap for an empty size). */
        fun bitmap(width: Int, height: Int, cached: Boolean = true): Flow<Bitmap> = flow {
            if (width <= 0 || height <= 0) return@flow
            val key = "$index:$width:$height"
            val bitmap = if (cached) synchronized(cache) { cache[key] } else null
            emit(bitmap ?: pageBitmapsLoader(index, width, height).also { if (cached) put(key, it) })
        }.flowOn(Dispatchers.Default)
    }

    private fun put(key: String, bitmap: Bitmap) = synchronized(cache) {
        cache[key] = bitmap
        if (cache.size > cacheCount) cache.remove(cache.keys.first())
    }
}
