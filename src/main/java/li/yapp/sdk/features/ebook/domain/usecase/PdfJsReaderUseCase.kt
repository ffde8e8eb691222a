package li.yapp.sdk.features.ebook.domain.usecase

import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.ebook.data.repository.BookPdfJsReaderRepository
import li.yapp.sdk.features.ebook.domain.entity.PdfJsData

/** Reads what the PDF.js reader shows of a book. */
class PdfJsReaderUseCase(private val repository: BookPdfJsReaderRepository) {
    /** The book's viewer data from its pages feed at [url]; a failure is the result's. */
    suspend fun requestBookPages(url: String): Result<Cacheable<PdfJsData>> =
        runCatching { repository.requestBookDataForPdfJs(url) }
}
