/*
 * Draws a horizontal strip of ebook page thumbnails, taken from image URLs or from PDF page
 * bitmaps, and keeps the strip in step with the reader's selected page. BookThumbNail counts pages
 * as 1-based list item indices, because item 0 is a leading spacer, so selectedPosition p is item
 * p+1. A new outside selection updates currentPageState, and the effect keyed on it animates the
 * row to that item. When the row stops scrolling, the page is sent back through changePage if the
 * caller holds a different one. A click sets the page and calls changePage at once. ImageContent
 * and PdfContent size each thumbnail to baseHeight by aspect ratio and show
 * ThumbnailLoadingIndicator until the picture is ready.
 */
package li.yapp.sdk.features.ebook.presentation.view.composable

import android.util.Size
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.size.Scale
import coil3.size.Size as CoilSize
import li.yapp.sdk.core.presentation.util.convertDpToPixel
import li.yapp.sdk.core.presentation.util.convertPixelToDp
import li.yapp.sdk.core.presentation.view.composable.LoadingIndicator
import li.yapp.sdk.core.presentation.view.composable.LoadingIndicatorSize
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPagesData
import li.yapp.sdk.features.ebook.domain.entity.PdfPages
import li.yapp.sdk.features.ebook.presentation.model.BookReaderCaller
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState
import li.yapp.sdk.features.ebook.presentation.view.model.ThumbnailViewData

@Composable
fun BookThumbNail(
    modifier: Modifier = Modifier,
    selectedPageState: BookReaderPageState,
    pageData: BookPagesData,
    thumbnailData: ThumbnailViewData,
    changePage: (Int) -> Unit,
) {
    val thumbnailWidth = 80.dp
    val thumbnailSpacing = 8.dp
    val thumbnailSpacingPx = convertDpToPixel(thumbnailSpacing).toInt()
    // Thumbnail height, which ImageContent and PdfContent also receive as baseHeight: a scale of
    // 1.5 gives 120dp.
    val itemWidth = thumbnailData.scale * thumbnailWidth

    // Item index of the selected page, one past the 0-based position to skip the leading spacer.
    // Only a click or an outside selection changes it; dragging the row does not.
    val currentPageState = remember { mutableIntStateOf(selectedPageState.selectedPosition + 1) }
    // Item the row was last moved to. The effect keyed on currentPageState scrolls only when this
    // differs.
    val prevSelectedPageState = remember { mutableIntStateOf(selectedPageState.selectedPosition + 1) }
    val bookReaderCallerState = remember { mutableStateOf(BookReaderCaller.INIT) }
    // Feeds userScrollEnabled. The idle collector sets it true, and snapshotFlow emits the current
    // value first, so it turns true right after the first layout.
    val clickState = remember { mutableStateOf(false) }

    // Width of whichever thumbnail was measured last, since every item overwrites it. The
    // centering math assumes all items are about this wide.
    val currentOffsetState = remember { mutableFloatStateOf(0f) }
    val thumbnailViewState = remember { mutableStateOf(true) }

    // Row width in pixels, written by the Box's onSizeChanged. It is saveable, so the first offset
    // can use the real width after recreation.
    val horizontalScrollState = rememberSaveable { mutableFloatStateOf(0f) }

    // Scroll offset that places the selected thumbnail in the middle of the row
    val initialOffset = -((horizontalScrollState.floatValue
            - currentOffsetState.floatValue
            + thumbnailSpacingPx))

    // With a 1080px row, a 200px item and 24px spacing, initialOffset is -904, so the first item
    // starts at scroll offset -452. Before anything is measured, both widths are 0 and the offset
    // is just minus half the spacing.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = selectedPageState.selectedPosition + 1,
        initialFirstVisibleItemScrollOffset = (initialOffset / 2).toInt()
    )

    val thumbnailAlpha by animateFloatAsState(
        targetValue = if (thumbnailViewState.value) 1f else 0f,
        label = "thumbnailAlpha"
    )
    // Widths of the leading and trailing spacers, given in pixels and converted to dp.
    val thumbnailStartData = convertPixelToDp(thumbnailData.startThumbnailPaddingPx)
    val thumbnailEndData = convertPixelToDp(thumbnailData.endThumbnailPaddingPx)


    // Lets the collector below, which never restarts, read the caller's latest selectedPosition.
    val currentState = rememberUpdatedState(newValue = selectedPageState)

    // A click has already set currentPageState, so this changes it only for a selection made
    // elsewhere.
    LaunchedEffect(key1 = selectedPageState.selectedPosition) {
        val page = selectedPageState.selectedPosition + 1
        if (currentPageState.intValue != page) {
            bookReaderCallerState.value = BookReaderCaller.INIT
            clickState.value = false
            currentPageState.intValue = page
        }
    }

    // A click stores the old page in prevSelectedPageState before changing the current one, so the
    // two differ and this animates the row. The scroll offset uses the same half-leftover formula
    // as the first position.
    LaunchedEffect(key1 = currentPageState.intValue) {
        if (prevSelectedPageState.intValue != currentPageState.intValue) {
            val offset = -(horizontalScrollState.floatValue
                    - currentOffsetState.floatValue
                    + thumbnailSpacingPx) / 2
            listState.animateScrollToItem(currentPageState.intValue, offset.toInt())
            prevSelectedPageState.intValue = currentPageState.intValue
        }
    }

    // Keyed on listState, so one collector runs for the composable's whole life.
    LaunchedEffect(key1 = listState) {
        snapshotFlow { listState.isScrollInProgress }.collect { isScrolling ->
            if (!isScrolling) {
                val page = currentPageState.intValue
                prevSelectedPageState.intValue = page
                // Calls back only when the caller disagrees, so a page it already shows is not
                // sent to it again.
                if (currentState.value.selectedPosition + 1 != page) {
                    changePage(page - 1)
                }
                clickState.value = true
                thumbnailViewState.value = true
            }
        }
    }

    // The 24dp matches the 16dp top and 8dp bottom padding, which leaves itemWidth plus 2dp for
    // the row. At scale 1 the Box is 106dp tall.
    Box(
        modifier = modifier
            .height(itemWidth + 24.dp + 2.dp)
            .padding(top = 16.dp, bottom = thumbnailSpacing)
            .fillMaxWidth()
            .onSizeChanged { horizontalScrollState.floatValue = it.width.toFloat() }
    ) {

        LazyRow(
            modifier = Modifier
                .fillMaxSize()
                .alpha(thumbnailAlpha),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(thumbnailSpacing),
            verticalAlignment = Alignment.CenterVertically,
            // Stops the row as soon as the finger is lifted
            flingBehavior = object : FlingBehavior {
                override suspend fun ScrollScope.performFling(initialVelocity: Float): Float = 0f
            },
            userScrollEnabled = clickState.value,
        ) {
            // Every thumbnail reports its width to currentOffsetState. A click hands changePage
            // the 0-based index, while currentPageState stores the index plus one.
            fun itemModifier(index: Int) = Modifier
                .onSizeChanged { currentOffsetState.floatValue = it.width.toFloat() }
                .clickable {
                    prevSelectedPageState.intValue = currentPageState.intValue
                    currentPageState.intValue = index + 1
                    changePage(index)
                }

            item {
                Spacer(modifier = Modifier.width(thumbnailStartData))
            }
            // Any other BookPagesData type gives a row that holds only the two spacers.
            when (pageData) {
                is BookImageListPagesData -> itemsIndexed(pageData.pages) { index, page ->
                    Box(modifier = itemModifier(index)) {
                        ImageContent(data = page, index = index, baseHeight = itemWidth)
                    }
                }

                is BookPdfPagesData -> itemsIndexed(pageData.pageData.pages) { index, page ->
                    Box(modifier = itemModifier(index)) {
                        PdfContent(
                            data = page,
                            baseHeight = itemWidth,
                            thumbnailSize = thumbnailData.thumbnailSize
                        )
                    }
                }

                else -> Unit
            }
            item {
                Spacer(modifier = Modifier.width(thumbnailEndData))
            }
        }
    }
}

@Composable
private fun ImageContent(
    data: BookImageListPagesData.PageData,
    index: Int,
    baseHeight: Dp
) {

    val imageUrl = data.imageUrl
    // Keeps the page's aspect ratio at the given height: a 600x800 image at 80dp becomes 60dp
    // wide.
    val width = key(data) {
        data.width.toFloat() / data.height * baseHeight
    }

    // Loads the image at full resolution and keys the memory cache by URL, so pages with the same
    // URL share one cached entry.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .size(CoilSize.ORIGINAL)
            .memoryCacheKey(imageUrl)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .scale(Scale.FIT)
            .build()
    )

    // Error and Empty draw nothing, so the item takes no space in the row. Only Loading shows the
    // placeholder.
    when (painter.state.collectAsState().value) {
        is AsyncImagePainter.State.Error -> {

        }


        is AsyncImagePainter.State.Empty -> {

        }

        is AsyncImagePainter.State.Success -> {
            Image(
                painter = painter,
                contentDescription = "ページ${index + 1}の画像",
                modifier = Modifier
                    .width(width)
                    .height(baseHeight)
                    .border(1.dp, Color(0xFFAAAAAA)),
                contentScale = ContentScale.Fit
            )
        }

        is AsyncImagePainter.State.Loading -> {
            ThumbnailLoadingIndicator(
                baseHeight = baseHeight,
                width = width
            )
        }
    }
}

@Composable
private fun PdfContent(
    data: PdfPages.Page,
    baseHeight: Dp,
    thumbnailSize: Size
) {
    // One thumbnailSize is used for every PDF page, so all PDF thumbnails share a width: 1000x1414
    // at 80dp comes to about 56.6dp.
    val width = key(thumbnailSize) {
        thumbnailSize.width.toFloat() / thumbnailSize.height * baseHeight
    }
    val height = baseHeight

    val widthPx = convertDpToPixel(width)
    val heightPx = convertDpToPixel(height)
    // Asks for a bitmap at the exact pixel size drawn. The null initial value keeps the
    // placeholder up until the flow emits.
    val pdfImage = data.bitmap(widthPx.toInt(), heightPx.toInt(), false)
        .collectAsState(initial = null).value?.asImageBitmap()
    if (pdfImage == null) {
        ThumbnailLoadingIndicator(
            baseHeight = baseHeight,
            width = width
        )
    } else {
        Image(
            bitmap = pdfImage,
            contentDescription = "",
            modifier = Modifier
                .width(width)
                .height(baseHeight)
                .border(1.dp, Color(0xFFAAAAAA))
        )
    }
}

@Composable
private fun ThumbnailLoadingIndicator(
    baseHeight: Dp,
    width: Dp
) {
    // The placeholder takes the same width and height as the image that replaces it, so the row's
    // layout stays the same when loading ends.
    Box(
        modifier = Modifier
            .height(baseHeight)
            .width(width)
    ) {
        LoadingIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = Color.LightGray,
            size = LoadingIndicatorSize.FullScreen
        )
    }
}
