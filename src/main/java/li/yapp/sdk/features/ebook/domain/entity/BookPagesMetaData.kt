package li.yapp.sdk.features.ebook.domain.entity

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.ebook.data.api.YLBookSkuJSON
import li.yapp.sdk.model.gson.YLLink

/** The side a book is bound on: its pages run right to left when bound on the right. */
enum class BindingDirection { Left, Right }

/** How the reader pages: with a slider or with a row of thumbnails. */
enum class PagingType { Slider, Thumbnails }

/** The direction the reader scrolls the pages in. */
enum class ScrollDirection { Horizontal, Vertical }

/** The next book recommended after the last page: its title, cover and link. */
data class RecommendBook(val title: String, val imageUrl: String, val link: YLSkuLink)

typealias YLSkuLink = YLBookSkuJSON.Link

/**
 * A book's settings as its pages' feed gives them, before its pages are read.
 */
sealed class BookPagesMetaData {
    abstract val id: String
    abstract val title: String
    abstract val bindingDirection: BindingDirection
    abstract val buyButtonLabel: String
    abstract val recommendBook: RecommendBook?
    abstract val pagingType: PagingType
    abstract val scrollDirection: ScrollDirection
    abstract val visibleDownloadButton: Boolean
    abstract val utmParam: String
    abstract val restoredPreviousPosition: Boolean
    abstract val downloadable: Boolean
    abstract val enableSavePosition: Boolean
    abstract val lastUpdated: Date?
    abstract val analytics: YLBookSkuJSON.Analytics
    abstract val popup: YLBookSkuJSON.Popup?
}

data class BookPdfPageMetaData(
    override val id: String,
    override val title: String,
    override val bindingDirection: BindingDirection,
    override val buyButtonLabel: String,
    override val recommendBook: RecommendBook?,
    override val pagingType: PagingType,
    override val scrollDirection: ScrollDirection,
    override val visibleDownloadButton: Boolean,
    override val utmParam: String,
    override val restoredPreviousPosition: Boolean,
    override val downloadable: Boolean,
    override val enableSavePosition: Boolean,
    override val lastUpdated: Date?,
    override val analytics: YLBookSkuJSON.Analytics,
    override val popup: YLBookSkuJSON.Popup?,
    val pdfUrl: String,
) : BookPagesMetaData()

data class BookImageListPageMetaData(
    override val id: String,
    override val title: String,
    override val bindingDirection: BindingDirection,
    override val buyButtonLabel: String,
    override val recommendBook: RecommendBook?,
    override val pagingType: PagingType,
    override val scrollDirection: ScrollDirection,
    override val visibleDownloadButton: Boolean,
    override val utmParam: String,
    override val restoredPreviousPosition: Boolean,
    override val downloadable: Boolean,
    override val enableSavePosition: Boolean,
    override val lastUpdated: Date?,
    override val analytics: YLBookSkuJSON.Analytics,
    override val popup: YLBookSkuJSON.Popup?,
    val imageUrls: List<String>,
) : BookPagesMetaData() {

    /**
     * Reads each page image for its size, reporting the percent read, then the pages with the
     * book's [popup]; a page whose image cannot be read keeps its place as a square page (the
     * reader then shows its own loading or error state there). A cached feed is reported with the
     * error it was read under.
     */
    fun toPages(context: Context, bookData: YLBookData, result: Cacheable<*>, popup: Popup?): Flow<BookDataLoadingState<BookPagesData>> = flow {
        val loader = SingletonImageLoader.get(context)
        val pages = imageUrls.mapIndexed { index, url ->
            val image = (loader.execute(ImageRequest.Builder(context).data(url).build()) as? SuccessResult)?.image
            emit(BookDataLoadingState.Loading<BookPagesData>(progress = (index + 1) * 100 / imageUrls.size))
            BookImageListPagesData.PageData(url, image?.width ?: 1, image?.height ?: 1)
        }
        val errorType = if (result.isCache) result.exception?.let(ErrorType::fromNetWorkError) ?: ErrorType.UnknownError else null
        emit(
            BookDataLoadingState.Loaded<BookPagesData>(
                data = BookImageListPagesData(
                    id = id,
                    title = title.ifEmpty { bookData.title },
                    scrollDirection = scrollDirection,
                    enableSavePosition = enableSavePosition,
                    lastUpdated = lastUpdated,
                    popup = popup,
                    pageData = pages,
                ),
                errorType = errorType,
            )
        )
    }
}

/** The popup shown after the last page, with its tracking events. */
data class Popup(
    val imageHref: String,
    val imageTitle: String,
    val body: String,
    val bannerLabel: String,
    val buttonBackgroundColor: Int,
    val buttonLabelColor: Int,
    val link: YLLink,
    val click: ScreenEvent,
    val bannerShowWithDate: ActionEvent,
)

data class ScreenEvent(val name: String, val device_id: String)

data class ActionEvent(val action_name: String, val contents_name: String)
