/*
 * Composables that draw an e-book reader screen. BookReader holds the current page state and hands
 * the loading flag, callbacks and three content slots to BookReaderContainer. The page slot picks
 * its renderer from the runtime type of the page data: image-list books load each page through
 * Coil, and PDF books render one bitmap per page. Both renderers keep the page's aspect ratio,
 * filling the viewport height when scrolling horizontally and its width when scrolling vertically.
 * Every page change goes through one callback that updates local state before notifying the
 * caller.
 */
package li.yapp.sdk.features.ebook.presentation.view.composable

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.size.Scale
import coil3.size.Size
import li.yapp.sdk.core.presentation.util.DataLoadingState
import li.yapp.sdk.core.presentation.util.convertDpToPixel
import li.yapp.sdk.core.presentation.view.composable.LoadingIndicator
import li.yapp.sdk.core.presentation.view.composable.LoadingIndicatorSize
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPagesData
import li.yapp.sdk.features.ebook.domain.entity.ScrollDirection
import li.yapp.sdk.features.ebook.presentation.model.BookReaderCaller
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState
import li.yapp.sdk.features.ebook.presentation.view.model.ThumbnailViewData

@Composable
fun BookReader(
    modifier: Modifier,
    pageData: BookPagesData,
    downloadState: DataLoadingState<Unit>,
    initialPage: Int,
    isDoublePage: Boolean,
    thumbnailData: ThumbnailViewData?,
    downloadFileToLocal: () -> Unit,
    resetDownloadState: () -> Unit,
    onClickListIcon: () -> Unit,
    onChangePage: (state: BookReaderPageState) -> Unit,
    isAccessoryVisible: Boolean,
    onAccessoryVisibilityChanged: (isVisible: Boolean) -> Unit,
    finish: () -> Unit
) {
    // This is recomputed only when a new downloadState arrives, and is true only for the Loading
    // case.
    val isLoading by remember(downloadState) { derivedStateOf { downloadState is DataLoadingState.Loading } }
    // Because enabled is false, this handler does not take back presses, so they get the default
    // back handling.
    BackHandler(enabled = false) { finish() }
    val context = LocalContext.current
    // The effect restarts on each new downloadState, passing that state and the reset callback to
    // observeResetWhenError.
    LaunchedEffect(downloadState) {
        context.observeResetWhenError(downloadState, resetDownloadState)
    }

    // There are no remember keys, so initialPage is read only on first composition. All three
    // indexes start at that page with caller INIT.
    val pageState = remember {
        mutableStateOf(
            BookReaderPageState(
                currentPageIndex = initialPage,
                displayRequestPageIndex = initialPage,
                shouldScrollRequestPageIndex = initialPage,
                caller = BookReaderCaller.INIT
            )
        )
    }
    // The local state is written before onChangePage runs, so the next recomposition already shows
    // the new page. Keying on onChangePage picks up a new lambda from the caller.
    val pageChangedCallback: (BookReaderPageState) -> Unit =
        remember(onChangePage) { { pageState.value = it;onChangePage(it) } }

    // The arguments are positional, so their order must match BookReaderContainer's parameter
    // list.
    BookReaderContainer(
        modifier,
        pageData,
        pageState.value,
        isLoading,
        isDoublePage,
        { pageChangedCallback(it) },
        onClickListIcon,
        downloadFileToLocal,
        { finish() },
        onAccessoryVisibilityChanged,
        { pageIndex, maxWidth, maxHeight ->
            when (pageData) {
                is BookImageListPagesData -> ImageContent(pageData, pageIndex, maxWidth, maxHeight)
                is BookPdfPagesData -> PdfContent(pageData, pageIndex, maxWidth, maxHeight)
            }
        },
        {
            // A thumbnail tap derives the new state from the current one through changePageTo, so
            // it still uses the shared callback.
            ThumbnailImageList(thumbnailData, pageData, pageState.value.currentPageIndex) { index ->
                pageChangedCallback(pageState.value.changePageTo(index))
            }
        },
        {
            ReaderMessageView(pageData, pageChangedCallback, pageState.value)
        },
        isAccessoryVisible
    )
}

@Composable
private fun ImageContent(
    data: BookImageListPagesData,
    pageIndex: Int,
    maxWidth: Dp,
    maxHeight: Dp
) {
    // pageIndex must be a valid index into pageData, or this lookup throws.
    val bookImagePage = data.pageData[pageIndex]
    val bookImageUrl = bookImagePage.imageUrl
    // For example, a 600x800 image at maxHeight 400dp gives 300dp by 400dp when scrolling
    // horizontally. Vertically at maxWidth 360dp it gives 360dp by 480dp.
    val (width, height) = key(bookImagePage) {
        when (data.scrollDirection) {
            // 表示領域の縦幅に対しての画像の割合を使ってimage画像の横幅を計算して設定する
            ScrollDirection.Horizontal -> {
                Pair(bookImagePage.width.toFloat() / bookImagePage.height * maxHeight, maxHeight)
            }

            ScrollDirection.Vertical -> {
                Pair(maxWidth, bookImagePage.height.toFloat() / bookImagePage.width * maxWidth)
            }
        }
    }
    // The original size is loaded and the disk cache is keyed by URL, so pages with the same URL
    // share one cached file.
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(bookImageUrl)
        .size(Size.ORIGINAL)
        .diskCacheKey(bookImageUrl)
        .diskCachePolicy(CachePolicy.ENABLED)
        .scale(Scale.FIT)
        .build()
    val painter = rememberAsyncImagePainter(imageRequest)

    // The Error and Empty states draw nothing, so the page takes up no space in those cases.
    when (val state = painter.state.collectAsState().value) {
        is AsyncImagePainter.State.Success -> {
            Image(
                painter = painter,
                contentDescription = "ページ${pageIndex + 1}の画像",
                modifier = Modifier
                    .width(width)
                    .height(height),
                contentScale = ContentScale.Fit
            )
        }

        is AsyncImagePainter.State.Loading -> {
            // The placeholder has the same size as the finished image, so the layout keeps its
            // size when the image arrives.
            Box(
                modifier = Modifier
                    .height(height)
                    .width(width)
            ) {
                LoadingIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    size = LoadingIndicatorSize.FullScreen
                )
            }
        }

        is AsyncImagePainter.State.Error -> {
        }

        is AsyncImagePainter.State.Empty -> {
        }
    }
}

@Composable
private fun PdfContent(
    data: BookPdfPagesData,
    pageIndex: Int,
    maxWidth: Dp,
    maxHeight: Dp
) {
    // When getPage returns null, nothing is drawn for this index.
    val pdfPage = data.pageData.getPage(pageIndex) ?: return

    val pageSize = data.getPageSize(pageIndex)
    // For example, a 595x842 page scrolled vertically at maxWidth 360dp gets a height of 842 × 360
    // / 595, about 509dp.
    val height = key(pageIndex, data) {
        when (data.scrollDirection) {
            ScrollDirection.Horizontal -> maxHeight
            ScrollDirection.Vertical -> pageSize.height * maxWidth / pageSize.width
        }
    }

    val width = key(pageIndex, data) {
        when (data.scrollDirection) {
            // 表示領域の縦幅に対しての画像の割合を使ってimage画像の横幅を計算して設定する
            ScrollDirection.Horizontal -> pageSize.width * maxHeight / pageSize.height
            ScrollDirection.Vertical -> maxWidth
        }
    }

    // The bitmap is requested at the viewport size in pixels, not at the computed page size. It
    // starts as null, so the indicator shows until the flow emits.
    val bitmap: Bitmap? by pdfPage.bitmap(
        convertDpToPixel(maxWidth).toInt(),
        convertDpToPixel(maxHeight).toInt()
    ).collectAsState(initial = null)

    val bitmapImage = bitmap?.asImageBitmap()

    Box(
        modifier = Modifier
            .height(height)
            .width(width)
    ) {
        if (bitmapImage == null) {
            LoadingIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                size = LoadingIndicatorSize.FullScreen
            )
        } else {
            // The bitmap is centered in the page-sized box and given a 2dp black shadow.
            Image(
                bitmap = bitmapImage,
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .shadow(
                        2.dp,
                        ambientColor = Color(0xFF000000),
                        spotColor = Color(0xFF000000)
                    ),
            )
        }
    }
}
