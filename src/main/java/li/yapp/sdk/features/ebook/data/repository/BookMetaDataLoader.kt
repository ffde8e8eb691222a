/*
 * Turns a book's pages feed into the settings the reader needs, keeping the data source's
 * Cacheable wrapper. Settings come from feed categories matched by the last path segment of their
 * scheme. Links give the buy label and the recommended next book. The content type decides whether
 * the result points at one PDF file or lists page images.
 */
package li.yapp.sdk.features.ebook.data.repository

import android.net.Uri
import java.io.FileNotFoundException
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.ebook.data.datasource.BookPreviewRemoteDataSource
import li.yapp.sdk.features.ebook.domain.entity.BindingDirection
import li.yapp.sdk.features.ebook.domain.entity.BookContentType
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPageMetaData
import li.yapp.sdk.features.ebook.domain.entity.BookPagesMetaData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPageMetaData
import li.yapp.sdk.features.ebook.domain.entity.PagingType
import li.yapp.sdk.features.ebook.domain.entity.RecommendBook
import li.yapp.sdk.features.ebook.domain.entity.ScrollDirection
import li.yapp.sdk.model.gson.YLCategoryList

/**
 * Reads a book's pages feed and its settings (categories named "book?..."). A PDF book's file is
 * the "file" parameter of its second entry's viewer page; an image book's pages are its entries'
 * images in feed order.
 */
internal suspend fun loadBookMetaData(
    dataSource: BookPreviewRemoteDataSource,
    url: String,
    contentType: BookContentType,
): Cacheable<BookPagesMetaData> = dataSource.requestBookSku(url).map { json ->
    val feed = json.feed
    // A missing category gives null, and every comparison below then falls back to its default:
    // Right binding, Horizontal scroll, Slider paging, flags off and an empty UTM.
    fun value(name: String) = categoryValue(feed.category, name)
    val bindingDirection = if (value("book?binding") == "1") BindingDirection.Left else BindingDirection.Right
    val buyButtonLabel = feed.link.firstOrNull { it.rel == "via" }?.title ?: ""
    val nextImage = feed.link.find { it.rel == "related" && it.type == "image/jpeg" }
    val nextJson = feed.link.find { it.rel == "related" && it.type == "application/json" }
    // Both related links are needed: the JSON link supplies the title and the link itself, and the
    // JPEG link the cover. With either missing there is no recommendation.
    val recommendBook = if (nextImage != null && nextJson != null) RecommendBook(nextJson.title, nextImage.href, nextJson) else null
    val scrollDirection = if (value("book?scroll") == "vertical") ScrollDirection.Vertical else ScrollDirection.Horizontal
    val pagingType = if (value("book?paging_type") == "thumbnail") PagingType.Thumbnails else PagingType.Slider
    val downloadable = value("book?download") == "1"
    val utm = value("book?utm_source") ?: ""
    val fromBeginning = value("book?read-from-beginning") == "1"
    val savePosition = value("book?save_restart_position") == "1"
    when (contentType) {
        BookContentType.PDF -> {
            // Only the second entry is checked, and it must be HTML; otherwise
            // FileNotFoundException leaves the map.
            val entry = feed.entry.getOrNull(1)?.takeIf { it.content?.type == "text/html" } ?: throw FileNotFoundException()
            // For src "viewer.html?file=books/a.pdf" the file is "books/a.pdf". A src without that
            // parameter throws too.
            val file = Uri.parse(entry.content?.src ?: "").getQueryParameter("file") ?: throw FileNotFoundException()
            BookPdfPageMetaData(
                feed.id, feed.title, bindingDirection, buyButtonLabel, recommendBook, pagingType, scrollDirection,
                downloadable, utm, fromBeginning, downloadable, savePosition, feed.updated, feed.analytics, feed.popup, file,
            )
        }
        BookContentType.IMAGE -> BookImageListPageMetaData(
            feed.id, feed.title, bindingDirection, buyButtonLabel, recommendBook, pagingType, scrollDirection,
            downloadable, utm, fromBeginning, downloadable, savePosition, feed.updated, feed.analytics, feed.popup,
            feed.entry.mapNotNull { it.content?.src },
        )
    }
}

/**
 * For scheme "cat/book?binding/" the segments are cat, book?binding and an empty one. The last
 * non-empty one, book?binding, is matched, and the first matching category wins.
 */
private fun categoryValue(categories: YLCategoryList, name: String): String? =
    categories.firstOrNull { it.scheme.split("/").lastOrNull { part -> part.isNotEmpty() } == name }?.term
