package li.yapp.sdk.features.ebook.domain.entity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.util.Size
import java.util.Date

/**
 * A book's pages, ready to show.
 */
sealed class BookPagesData {
    abstract val id: String
    abstract val title: String
    abstract val scrollDirection: ScrollDirection
    abstract val enableSavePosition: Boolean
    abstract val lastUpdated: Date?
    abstract val popup: Popup?
    abstract val pageCount: Int
}

/** A book of page images, one per page, with each image's size. */
data class BookImageListPagesData(
    override val id: String,
    override val title: String,
    override val scrollDirection: ScrollDirection,
    override val enableSavePosition: Boolean,
    override val lastUpdated: Date?,
    override val popup: Popup?,
    val pageData: List<PageData>,
) : BookPagesData() {
    override val pageCount: Int get() = pageData.size
    val pages: List<PageData> get() = pageData

    data class PageData(val imageUrl: String, val width: Int, val height: Int)
}

/**
 * A PDF book: its pages are drawn by the platform's PdfRenderer from the cached file.
 */
data class BookPdfPagesData(
    override val id: String,
    override val title: String,
    val bindingDirection: BindingDirection,
    val buyButtonLabel: String,
    val recommendBook: RecommendBook?,
    val pagingType: PagingType,
    override val scrollDirection: ScrollDirection,
    val visibleDownloadButton: Boolean,
    val utmParam: String,
    val restoredPreviousPosition: Boolean,
    val downloadable: Boolean,
    override val enableSavePosition: Boolean,
    override val lastUpdated: Date?,
    override val popup: Popup?,
    val pdfRenderer: PdfRenderer,
    val pdfUri: Uri,
    val downloadUrl: String,
) : BookPagesData() {

    override var pageCount: Int = 0
        private set

    private val pageSizes = mutableListOf<Size>()

    /** Reads the page count and each page's size. */
    fun setup() {
        pageCount = pdfRenderer.pageCount
        pageSizes.clear()
        repeat(pageCount) { index ->
            pdfRenderer.openPage(index).use { pageSizes.add(Size(it.width, it.height)) }
        }
    }

    fun getPageSize(page: Int): Size = pageSizes[page]

    /** The pages, drawn on demand (read after [setup]). */
    val pageData: PdfPages by lazy { PdfPages(pageCount, ::getPageBitmap, null, 50) }

    /**
     * The page drawn on a white tile of the given size, keeping its proportions.
     */
    @Synchronized
    fun getPageBitmap(page: Int, tileWidth: Int, tileHeight: Int): Bitmap {
        val size = getPageSize(page)
        val scale = minOf(tileWidth.toFloat() / size.width, tileHeight.toFloat() / size.height)
        val bitmap = Bitmap.createBitmap(
            (size.width * scale).toInt().coerceAtLeast(1),
            (size.height * scale).toInt().coerceAtLeast(1),
            Bitmap.Config.ARGB_8888,
        )
        bitmap.eraseColor(Color.WHITE)
        pdfRenderer.openPage(page).use { it.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY) }
        return bitmap
    }
}
