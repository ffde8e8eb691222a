/*
 * Turns a book request into a stream of loading states for a reader screen, and handles download
 * and reading-position storage for the loaded book. `requestBookPages` fetches metadata through
 * the reader repository and then branches. Image-list books are turned into pages directly. PDF
 * books are first cached through the PDF repository and then opened with a `PdfRenderer`. The
 * resulting `BookPagesData` is what `downloadBook`, `savePosition` and `getInitialPosition` later
 * take. The position methods key stored state by book id and use the book's last-updated time as a
 * hash.
 */
package li.yapp.sdk.features.ebook.domain.usecase

import android.content.Context
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import java.io.FileNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.ebook.data.api.YLBookSkuJSON
import li.yapp.sdk.features.ebook.data.repository.BookDownloadRepository
import li.yapp.sdk.features.ebook.data.repository.BookReaderLocalStateRepository
import li.yapp.sdk.features.ebook.data.repository.BookReaderRepository
import li.yapp.sdk.features.ebook.data.repository.BookRemoteImageRepository
import li.yapp.sdk.features.ebook.data.repository.BookRemotePdfRepository
import li.yapp.sdk.features.ebook.domain.entity.ActionEvent
import li.yapp.sdk.features.ebook.domain.entity.BookDataLoadingState
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPageMetaData
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookLocalState
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPageMetaData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPagesData
import li.yapp.sdk.features.ebook.domain.entity.Popup
import li.yapp.sdk.features.ebook.domain.entity.ScreenEvent
import li.yapp.sdk.features.ebook.domain.entity.YLBookData

/**
 * Holds only injected collaborators and keeps no mutable state of its own. The `Context` is used
 * for the content resolver and for category lookups.
 */
class BookReaderUseCase(
    private val context: Context,
    private val repository: BookReaderRepository,
    private val pdfRepository: BookRemotePdfRepository,
    private val imageRepository: BookRemoteImageRepository,
    private val downloadRepository: BookDownloadRepository,
    private val localStateRepository: BookReaderLocalStateRepository,
) {
    /**
     * Always returns a flow and never throws. Failures of any stage arrive as a
     * `BookDataLoadingState.Error` item in the returned flow.
     */
    suspend fun requestBookPages(bookData: YLBookData): Flow<BookDataLoadingState<*>> {
        return try {
            val result = repository.requestBookMetaData(
                url = bookData.requestUrl,
                contentType = bookData.contentType
            )
            // `get()` may throw when the request failed. That exception is caught by the outer try
            // and becomes a one-item error flow.
            val metaData = result.get()

            // The `catch` attached to this `when` turns any exception raised while collecting
            // either branch into a final Error emission. This includes a bad popup colour or an
            // unopenable PDF.
            when (metaData) {
                is BookImageListPageMetaData -> {
                    // The image-list branch does no caching. It forwards every state produced by
                    // `toPages`, with the popup built from this metadata.
                    flow {
                        emitAll(metaData.toPages(context, bookData, result, createPopUp(bookData, metaData.analytics, metaData.popup)))
                    }
                }
                is BookPdfPageMetaData -> {
                    // The returned flow reports caching progress and ends with a `Loaded` state
                    // whose data is a `Uri` to the cached file.
                    val fd = pdfRepository.cachePdf(metaData.pdfUrl)

                    // Each caching state is re-typed for `BookPagesData`. `Loading` keeps its
                    // progress and `Error` keeps its throwable, so only `Loaded` does real work.
                    fd.map { value ->
                        when (value) {
                            is BookDataLoadingState.Loading -> {
                                BookDataLoadingState.Loading<BookPagesData>(
                                    progress = value.progress,
                                )
                            }
                            is BookDataLoadingState.Error -> {
                                BookDataLoadingState.Error<BookPagesData>(
                                    throwable = value.throwable,
                                )
                            }
                            is BookDataLoadingState.Loaded -> {
                                // The cached `Uri` is opened read-only. A null descriptor is
                                // turned into `FileNotFoundException`, which the downstream
                                // `catch` converts to an Error state.
                                val contentResolver = context.contentResolver
                                val fileDescriptor =
                                    contentResolver.openFileDescriptor(value.data as Uri, "r")
                                        ?: throw FileNotFoundException()
                                // The renderer is handed to the pages data and is not closed here.
                                // Whoever receives the `Loaded` state owns it.
                                val pdfRenderer = PdfRenderer(fileDescriptor)

                                val bookPdfPagesData = BookPdfPagesData(
                                    id = metaData.id,
                                    title = metaData.title,
                                    bindingDirection = metaData.bindingDirection,
                                    buyButtonLabel = metaData.buyButtonLabel,
                                    recommendBook = metaData.recommendBook,
                                    pagingType = metaData.pagingType,
                                    scrollDirection = metaData.scrollDirection,
                                    visibleDownloadButton = metaData.visibleDownloadButton,
                                    utmParam = metaData.utmParam,
                                    restoredPreviousPosition = metaData.restoredPreviousPosition,
                                    downloadable = metaData.downloadable,
                                    enableSavePosition = metaData.enableSavePosition,
                                    lastUpdated = metaData.lastUpdated,
                                    popup = createPopUp(bookData, metaData.analytics, metaData.popup),
                                    pdfRenderer = pdfRenderer,
                                    pdfUri = value.data as Uri,
                                    downloadUrl = metaData.pdfUrl,
                                ).apply {
                                    // `setup` runs on the pages data before it is emitted, so
                                    // collectors always see an already prepared object.
                                    this.setup()
                                }

                                // The metadata result can carry an exception even though `get()`
                                // returned data. In that case the book still loads, but the
                                // `Loaded` state is tagged with an `ErrorType` built from that
                                // exception so the screen can report it.
                                val errorType =
                                    if (result.exception != null) {
                                        ErrorType.fromNetWorkError((result.exception as Exception))
                                    } else {
                                        null
                                    }

                                BookDataLoadingState.Loaded<BookPagesData>(
                                    data = bookPdfPagesData,
                                    errorType = errorType,
                                )
                            }
                        }
                    }
                }
            }.catch { emit(BookDataLoadingState.Error<BookPagesData>(it)) }
        } catch (e: Exception) {
            // Reached when the metadata request, `get()` or the `cachePdf` call throws before any
            // flow exists.
            flow {
                emit(BookDataLoadingState.Error<BookPagesData>(e))
            }
        }
    }

    // Builds the popup shown after the book has been read to the end
    private fun createPopUp(
        bookData: YLBookData,
        analytics: YLBookSkuJSON.Analytics,
        popup: YLBookSkuJSON.Popup?,
    ): Popup? {
        // A book with no popup configuration yields null, and the category lookups are skipped.
        return popup?.let {
            // When the category has no colour value, the button falls back to black background and
            // white label. A malformed colour string makes `Color.parseColor` throw
            // `IllegalArgumentException`.
            val backgroundColorString =
                (it.category.getCategoryValue(context, "book?popup_button_background_color") ?: "#000000")
            val textColorString =
                (it.category.getCategoryValue(context, "book?popup_button_label_color") ?: "#FFFFFF")
            // `getOrElse` keeps short ids from failing. Each missing part becomes an empty string
            // in the analytics text.
            val splittedId = bookData.id.split(*charArrayOf())
            val contentId = splittedId.getOrElse(2) { "" }
            val contentType = splittedId.getOrElse(3) { "" }
            val contentCategory = splittedId.getOrElse(4) { "" }
            val contentTitle = bookData.title
            // `deviceId` is taken as element 3 of a second split, this time of `contentId`. It is
            // empty when fewer parts exist.
            val deviceId = contentId.split(*charArrayOf()).getOrElse(3) { "" }
            val pageName = analytics.screenName
            // Besides display fields, the popup carries two analytics events. One is a screen
            // event for the click, named after the screen and book title. The other is an action
            // event for the banner, combining the id parts, title and link target.
            Popup(
                imageHref = it.image.href,
                imageTitle = it.title,
                body = it.body,
                bannerLabel = it.link.title,
                buttonBackgroundColor = Color.parseColor(backgroundColorString),
                buttonLabelColor = Color.parseColor(textColorString),
                link = it.link,
                click = ScreenEvent(
                    name = "$pageName:${contentTitle}読了後ポップアップ",
                    device_id = "${bookData.id}読了後ポップアップ"
                ),
                bannerShowWithDate = ActionEvent(
                    action_name = "読了後ポップアップ:${it.link.title}",
                    contents_name = "$deviceId${""}$contentType:$contentCategory:$contentTitle${""}${it.link.href}"
                )
            )
        }
    }

    /**
     * The `when` covers both page-data kinds. Image-list books are packed into a PDF, while PDF
     * books are downloaded from their original URL under their title.
     */
    suspend fun downloadBook(bookPagesData: BookPagesData): Flow<*> {
        return when (bookPagesData) {
            is BookImageListPagesData -> {
                downloadRepository.downloadImagesAsPdf(bookPagesData)
            }
            is BookPdfPagesData -> {
                downloadRepository.downloadPdf(bookPagesData.title, bookPagesData.downloadUrl)
            }
        }
    }

    /**
     * Saving is skipped when the book disables it or has no last-updated time, because that time
     * is stored as the hash used to validate the position later.
     */
    suspend fun savePosition(bookPagesData: BookPagesData, position: Int) {
        val lastUpdatedTime = bookPagesData.lastUpdated?.time
        if (!bookPagesData.enableSavePosition || lastUpdatedTime == null) return

        val bookLocalState = BookLocalState(
            bookId = bookPagesData.id,
            hash = lastUpdatedTime,
            initialPosition = position
        )

        // Works as an upsert: an existing row for this book id is updated, otherwise a new one is
        // inserted.
        if (localStateRepository.getStartPosition(bookPagesData.id) != null) {
            localStateRepository.updateStartPosition(bookLocalState)
        } else {
            localStateRepository.insertStartPosition(bookLocalState)
        }
    }

    /**
     * Returns 0 when saving is disabled, the timestamp is missing, nothing was stored, or the book
     * changed since saving. For example, a position 12 stored with hash 1000 is returned while
     * `lastUpdated.time` is 1000, but once the book's time becomes 2000 the reader starts at 0.
     */
    suspend fun getInitialPosition(bookPagesData: BookPagesData): Int {
        val lastUpdatedTime = bookPagesData.lastUpdated?.time
        if (!bookPagesData.enableSavePosition || lastUpdatedTime == null) return 0

        val localState = localStateRepository.getStartPosition(bookPagesData.id)
        if (localState == null) return 0

        return if (lastUpdatedTime == localState.hash) {
            localState.initialPosition
        } else 0
    }
}
