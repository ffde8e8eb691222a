package li.yapp.sdk.features.ebook.presentation.view.composable

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import app.bookreader.ui.BookListImageContent
import app.bookreader.ui.BookListPdfContent
import app.bookreader.ui.PackedOffsetSetter
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.size.Scale
import coil3.size.Size
import li.yapp.sdk.core.presentation.view.composable.LoadingIndicator
import li.yapp.sdk.core.presentation.view.composable.LoadingIndicatorSize
import li.yapp.sdk.core.presentation.view.composable.LoadingScreen
import li.yapp.sdk.core.presentation.view.composable.LoadingScreenType
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPagesData
import li.yapp.sdk.features.ebook.domain.entity.PdfPages
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel

/**
 * The grid list of an image book; each cell is drawn by BookListImageContent (ImagePage).
 */
@Composable
fun ImageBookList(
    modifier: Modifier,
    state: BookReaderViewModel.State.Loaded,
    onSelected: (index: Int) -> Unit,
    finish: () -> Unit,
) {
    val pageData = state.pageData
    // Anything other than image pages draws nothing.
    if (pageData !is BookImageListPagesData) return
    // The back handler is registered disabled, so back goes on to the screen.
    BackHandler(false) { finish() }
    val builder = remember(pageData) { BookListImageContent(pageData) }
    BookGridListContainer(
        modifier = modifier,
        state = state,
        onSelected = { index: Int -> onSelected(index) },
        finish = finish,
        content = builder,
    )
}

/**
 * The grid list of a PDF book; each cell is drawn by BookListPdfContent (PdfPage).
 */
@Composable
fun PdfBookList(
    modifier: Modifier,
    state: BookReaderViewModel.State.Loaded,
    pdfPages: PdfPages,
    onSelected: (index: Int) -> Unit,
    finish: () -> Unit,
) {
    if (state.pageData !is BookPdfPagesData) return
    BackHandler(false) { finish() }
    val builder = remember(pdfPages) { BookListPdfContent(pdfPages) }
    BookGridListContainer(
        modifier = modifier,
        state = state,
        onSelected = { index: Int -> onSelected(index) },
        finish = finish,
        content = builder,
    )
}

/**
 * One image page of the grid list, loaded at its original size and fitted; the loading indicator
 * shows while it loads.
 */
@Composable
fun ImagePage(
    data: BookImageListPagesData.PageData,
    i1: Int,
) {
    val imageUrl = data.imageUrl
    // The original size is requested. The image is then fitted on screen rather than decoded to
    // the layout size. Keying the memory cache on the URL lets recompositions and reused pages hit
    // the cache instead of reloading.
    val imagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .size(Size.ORIGINAL)
            .memoryCacheKey(imageUrl)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .scale(Scale.FIT)
            .build()
    )
    when (imagePainter.state.collectAsState().value) {
        is AsyncImagePainter.State.Success -> Image(
            imagePainter,
            "ページ${i1 + 1}の画像",
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
        is AsyncImagePainter.State.Loading -> Box(Modifier.fillMaxSize()) {
            LoadingIndicator(Modifier.align(Alignment.Center), Color.Gray, LoadingIndicatorSize.FullScreen)
        }
        // Empty and error states draw nothing.
        is AsyncImagePainter.State.Empty, is AsyncImagePainter.State.Error -> Unit
    }
}

/**
 * One PDF page of the grid list at width/height ratio [f], drawn at the size the cell has; the
 * loading screen shows until the bitmap comes.
 */
@Composable
fun PdfPage(
    page: PdfPages.Page,
    f: Float,
) {
    // Width and height start at 0 and change only through the size callback, so the first bitmap
    // is asked for at 0 x 0 (none comes) and the one at the cell's size follows.
    val widthState: MutableIntState = remember { mutableIntStateOf(0) }
    val heightState: MutableIntState = remember { mutableIntStateOf(0) }
    val value: Bitmap? by page.bitmap(widthState.intValue, heightState.intValue).collectAsState(initial = null)
    val sizeCallback = remember {
        @Suppress("UNCHECKED_CAST")
        PackedOffsetSetter(widthState, heightState, 0) as (IntSize) -> Unit
    }
    Box(Modifier.fillMaxSize().aspectRatio(f.takeIf { it > 0f } ?: 1f).onSizeChanged(sizeCallback)) {
        val bitmap = value
        if (bitmap == null) {
            LoadingScreen(LoadingScreenType.FullScreen)
        } else {
            Box(Modifier.fillMaxSize()) {
                Image(bitmap.asImageBitmap(), "", Modifier.align(Alignment.Center), contentScale = ContentScale.Fit)
            }
        }
    }
}
