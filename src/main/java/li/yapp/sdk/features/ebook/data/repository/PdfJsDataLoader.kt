package li.yapp.sdk.features.ebook.data.repository

import java.io.FileNotFoundException
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.ebook.data.datasource.BookPreviewRemoteDataSource
import li.yapp.sdk.features.ebook.domain.entity.PdfJsData

/**
 * Reads a book's pages feed for the PDF.js viewer: the viewer page is the entry whose content is
 * HTML, and the UTM parameters come from the "book?utm" category. A feed without a viewer page
 * has no data.
 */
internal suspend fun BookPdfJsReaderRepository.loadPdfJsData(
    dataSource: BookPreviewRemoteDataSource,
    url: String,
): Cacheable<PdfJsData> = dataSource.requestBookSku(url).map { bookSkuData ->
    val utmParameter = bookSkuData.feed.category.find {
        it.scheme.split("/").lastOrNull { part -> part.isNotEmpty() } == "book?utm"
    }?.term ?: ""
    val htmlUrl = bookSkuData.feed.entry.map { it.content }
        .find { it?.type == "text/html" }?.src?.takeIf { it.isNotEmpty() }
        ?: throw FileNotFoundException("no viewer page in $url")
    PdfJsData(
        bookId = bookSkuData.feed.id,
        bookName = bookSkuData.feed.title,
        bookUrl = htmlUrl,
        utmParameter = generateUtmParam(utmParameter),
    )
}
