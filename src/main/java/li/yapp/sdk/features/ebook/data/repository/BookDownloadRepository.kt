/*
 * Turns a book's page images into an in-memory PdfDocument with one page for each image that
 * loads, and exposes that document and a remote PDF download as cold flows. createPdfDocument
 * loads each page image through the Coil ImageLoader, converts the drawable to a software bitmap
 * and draws it onto a PDF page sized from the page metadata. downloadImagesAsPdf runs this on
 * Dispatchers.IO and emits the finished document without closing it, so the collector must close
 * it.
 */
package li.yapp.sdk.features.ebook.data.repository

import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfDocument
import coil3.ImageLoader
import coil3.asDrawable
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.size.Dimension
import coil3.size.Size
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData

class BookDownloadRepository @Inject constructor(
    private val context: Context,
    internal val downloadManager: DownloadManager,
    private val imageLoader: ImageLoader,
) {

    /**
     * Pages are handled in order and awaited one at a time, and onProgress is called only after a
     * page has been written.
     */
    private suspend fun createPdfDocument(
        data: BookImageListPagesData,
        onProgress: suspend (Int) -> Unit,
    ): PdfDocument {
        val pages = data.pageData
        val document = PdfDocument()
        try {
            // Hardware bitmaps are disabled because the bitmap is drawn later on the PDF page's
            // software canvas. Using the URL as the memory cache key lets repeated requests for
            // the same image reuse the decoded result.
            pages.forEachIndexed { index, pageMetaData ->
                val request = ImageRequest.Builder(context)
                    .data(pageMetaData.imageUrl)
                    .size(
                        Size(
                            Dimension(pageMetaData.width),
                            Dimension(pageMetaData.height)
                        )
                    )
                    .allowHardware(false)
                    .memoryCacheKey(pageMetaData.imageUrl)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .build()

                when (
                    val result = imageLoader.execute(request)
                ) {
                    is SuccessResult -> {
                        val drawable = result.image.asDrawable(context.resources)

                        // The intrinsic size sets the bitmap's size, while the PDF page takes its
                        // size from the metadata, so the two can differ.
                        val width = drawable.intrinsicWidth
                        val height = drawable.intrinsicHeight
                        val bitmap = when (drawable) {
                            is BitmapDrawable -> {
                                if (drawable.bitmap == null) {
                                    throw IllegalArgumentException("bitmap is null")
                                }
                                // For example, a 1200x1600 bitmap behind a drawable that reports
                                // 600x800 is rescaled with filtering to 600x800.
                                if (width != drawable.bitmap.width || height != drawable.bitmap.height) {
                                    Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                                } else {
                                    drawable.bitmap
                                }
                            }
                            else -> {
                                // Other drawables are rendered into a new ARGB_8888 bitmap at 0,0
                                // with their intrinsic size, and their original bounds are saved
                                // here and restored afterwards.
                                val bounds = drawable.bounds
                                val left = bounds.left
                                val top = bounds.top
                                val right = bounds.right
                                val bottom = bounds.bottom
                                val value = Bitmap.createBitmap(
                                    width,
                                    height,
                                    Bitmap.Config.ARGB_8888
                                )
                                drawable.setBounds(0, 0, width, height)
                                drawable.draw(Canvas(value))
                                drawable.setBounds(left, top, right, bottom)
                                value
                            }
                        }
                        // The bitmap is drawn at the top left without scaling, so it is cropped if
                        // it is larger than the metadata page size and leaves blank space if it is
                        // smaller. The page number is the index in pageData, so skipped pages
                        // leave gaps in the numbering.
                        val pageInfo = PdfDocument.PageInfo.Builder(
                            pageMetaData.width,
                            pageMetaData.height,
                            index,
                        ).create()
                        val pdfPage = document.startPage(pageInfo)
                        pdfPage.canvas.drawBitmap(bitmap, 0f, 0f, Paint())
                        document.finishPage(pdfPage)
                        // Integer percentage of pages processed. With 3 pages it reports 33, then
                        // 66, then 100, and failed pages report nothing.
                        onProgress(((index + 1) * 100) / pages.size)
                    }
                    // Pages whose image fails to load are skipped.
                    is ErrorResult -> {}
                }
            }
        } catch (e: Throwable) {
            // On any failure, including cancellation, the partly built document is closed before
            // the error is rethrown so its resources are released.
            document.close()
            throw e
        }
        return document
    }

    /**
     * The progress callback is empty, so callers get only the finished document and no progress
     * updates.
     */
    suspend fun downloadImagesAsPdf(bookData: BookImageListPagesData): Flow<PdfDocument> = flow {
        val document = createPdfDocument(bookData) {

        }
        emit(document)
    }.flowOn(Dispatchers.IO)

    /**
     * Emits whatever id downloadPdfFile returns for the url and title, which may be null. There is
     * no flowOn, so it runs in the collector's context.
     */
    suspend fun downloadPdf(
        fileTitle: String,
        url: String
    ): Flow<Long?> = flow {
        val id = downloadPdfFile(
            url = url,
            fileTitle = fileTitle
        )
        emit(id)
    }

    companion object
}
