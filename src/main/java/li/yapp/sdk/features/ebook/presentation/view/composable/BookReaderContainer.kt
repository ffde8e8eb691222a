/*
 * Lays out the reader's screen. BookReaderContainer stacks the page list, reached through
 * BookReaderContent, BookReaderPage and BookReaderOverlay, under the controls of BookReaderSection
 * and a close button. Page state flows down as BookReaderPageState. A scroll of the list reports a
 * new state through onPageChange with caller SCROLL, while a state from any other caller moves the
 * list to shouldScrollRequestPageIndex. Each public host opens its restart group itself, and on
 * closing it registers a restart lambda built from the same arguments, so recomposing that scope
 * calls the host again with them. The slider, thumbnail strip and page message come in as slots.
 */
package li.yapp.sdk.features.ebook.presentation.view.composable

import app.bookreader.ui.BookReaderContainerContent
import app.bookreader.ui.BookReaderContainerLambda
import app.bookreader.ui.BookReaderOverlayLambda
import app.bookreader.ui.BookReaderPageLambda
import app.bookreader.ui.BookReaderSectionLambda
import app.bookreader.ui.PageListLazyLambda
import app.bookreader.ui.PageStateSupplier
import app.bookreader.ui.SliderChangeHandler
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.composable.LoadingIndicator
import li.yapp.sdk.features.ebook.domain.entity.BindingDirection
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPagesData
import li.yapp.sdk.features.ebook.domain.entity.PageListContentType
import li.yapp.sdk.features.ebook.domain.entity.ScrollDirection
import li.yapp.sdk.features.ebook.presentation.model.BookReaderCaller
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState

/*
 * The reader's frame. Each host below keeps its compiled restart lambda
 * (the *Lambda classes and BookReaderContainerContent of app.bookreader.ui) as its recompose scope, so they are
 * non-restartable composables that open their restart group themselves.
 */

@Suppress("UNCHECKED_CAST")
private fun Any.asRestart() = this as (Composer, Int) -> Unit

/*
 * A class cast, not Kotlin's function-type cast: a composable lambda is one object of every arity,
 * and Kotlin's cast checks the first one it implements (2).
 */
private fun Any.asPageContent(): Function5<*, *, *, *, *, *> = Function5::class.java.cast(this)

/**
 * This casts a slot composable to the two-argument function type the restart lambdas take; the
 * cast is unchecked.
 */
@Suppress("UNCHECKED_CAST")
private fun Any.asSlot() = this as Function2<Any?, Any?, Any?>

/**
 * The reader: the pages (BookReaderContent) and, while the accessories are shown, the controls
 * over them (BookReaderSection and the close button). A tap on a page shows or hides them.
 */
@Composable
@NonRestartableComposable
fun BookReaderContainer(
    modifier: Modifier,
    data: BookPagesData,
    state: BookReaderPageState,
    isLoading: Boolean,
    isDoublePage: Boolean,
    onStateChange: (BookReaderPageState) -> Unit,
    onClickListIcon: () -> Unit,
    onDownload: () -> Unit,
    onFinish: () -> Unit,
    onAccessoryVisibilityChanged: (Boolean) -> Unit,
    pageContent: @Composable (pageIndex: Int, maxWidth: Dp, maxHeight: Dp) -> Unit,
    thumbnails: @Composable () -> Unit,
    message: @Composable () -> Unit,
    isAccessoryVisible: Boolean,
) {
    // The group opened here is closed below with no return in between, so start and end always
    // pair up.
    val composer = currentComposer.startRestartGroup(-1180436021)
    // Box draws its children in order, so the controls and the close button sit over the pages.
    Box(modifier.background(Color.Black)) {
        BookReaderContent(
            data, state, onStateChange,
            { onAccessoryVisibilityChanged(!isAccessoryVisible) },
            onFinish,
            pageContent,
        )
        // The download button is offered only for a PDF book whose data sets
        // visibleDownloadButton; for an image book the value is always false.
        BookReaderSection(
            data, state, isAccessoryVisible, isLoading,
            (data as? BookPdfPagesData)?.visibleDownloadButton == true,
            onClickListIcon, onDownload, thumbnails, message,
        )
        // The close button shows only with the accessories, but the back handler further down
        // finishes the reader at any time.
        if (isAccessoryVisible) {
            IconButton(onClick = onFinish, modifier = Modifier.align(Alignment.TopStart)) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.common_text_close), tint = Color.White)
            }
        }
    }
    // endRestartGroup returns a scope only when the group can recompose. The lambda given is then
    // called with the composer to run this host again with the same arguments.
    composer.endRestartGroup()?.updateScope(
        BookReaderContainerContent(
            modifier, data, state, isLoading, isDoublePage, onStateChange, onClickListIcon, onDownload, onFinish,
            onAccessoryVisibilityChanged, pageContent.asPageContent(), thumbnails.asSlot(), message.asSlot(),
            isAccessoryVisible, 0, 0,
        ).asRestart()
    )
}

/** The pages, sized to the space the reader has. */
@Composable
@NonRestartableComposable
fun BookReaderContent(
    data: BookPagesData,
    state: BookReaderPageState,
    onPageChange: (BookReaderPageState) -> Unit,
    onTap: () -> Unit,
    onBack: () -> Unit,
    content: @Composable (pageIndex: Int, maxWidth: Dp, maxHeight: Dp) -> Unit,
) {
    val composer = currentComposer.startRestartGroup(-1180436022)
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The page size is the width for a horizontal book and the height for a vertical one, in
        // dp. For example, a 360x640dp space gives 360 or 640.
        val pageSize = if (data.scrollDirection == ScrollDirection.Horizontal) maxWidth.value else maxHeight.value
        BookReaderPage(state, data, pageSize, onPageChange, onTap, onBack, content)
    }
    composer.endRestartGroup()?.updateScope(
        BookReaderContainerLambda(data, state, onPageChange, onTap, onBack, content.asPageContent(), 0).asRestart()
    )
}

/** The pages of the book; back finishes the reader. */
@Composable
@NonRestartableComposable
fun BookReaderPage(
    state: BookReaderPageState,
    data: BookPagesData,
    pageSize: Float,
    onPageChange: (BookReaderPageState) -> Unit,
    onTap: () -> Unit,
    onBack: () -> Unit,
    content: @Composable (pageIndex: Int, maxWidth: Dp, maxHeight: Dp) -> Unit,
) {
    val composer = currentComposer.startRestartGroup(-1180436023)
    // While this is composed, the system back press calls onBack instead of the activity's default
    // back handling.
    BackHandler { onBack() }
    // The list is enabled only when pageCount > 0, so an empty book shows no page list at all.
    BookReaderOverlay(state, data, data.pageCount > 0, pageSize, onPageChange, onTap, content)
    composer.endRestartGroup()?.updateScope(
        BookReaderPageLambda(state, data, pageSize, onPageChange, onTap, onBack, content.asPageContent(), 0).asRestart()
    )
}

@Composable
private fun PageList(
    data: BookPagesData,
    listState: LazyListState,
    onTap: () -> Unit,
    content: @Composable (pageIndex: Int, maxWidth: Dp, maxHeight: Dp) -> Unit,
) {
    // The list's size in dp is read once here and passed to every item, so each page fills one
    // screen.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val width = maxWidth.value
        val height = maxHeight.value
        @Suppress("UNCHECKED_CAST")
        if (data.scrollDirection == ScrollDirection.Horizontal) {
            // With Right binding, reverseLayout puts page 0 at the right edge and pages advance
            // right to left. Only PDF data can set it, so image books always run left to right.
            // Snap fling stops each swipe on a page boundary.
            LazyRow(
                Modifier.fillMaxSize().clickable { onTap() },
                state = listState,
                reverseLayout = (data as? BookPdfPagesData)?.bindingDirection == BindingDirection.Right,
                flingBehavior = rememberSnapFlingBehavior(listState),
                content = PageListLazyLambda(data, content.asPageContent(), width, height, 0) as LazyListScope.() -> Unit,
            )
        } else {
            // The vertical list has no snap fling, so it scrolls freely between pages.
            LazyColumn(
                Modifier.fillMaxSize().clickable { onTap() },
                state = listState,
                content = PageListLazyLambda(data, content.asPageContent(), width, height, 1) as LazyListScope.() -> Unit,
            )
        }
    }
}

/**
 * The list of pages (when [enabled]), a page a screen: a row (swiped, right to left for a book
 * bound on the right) or a column. It follows the page the slider or a thumbnail asks for, and
 * reports the page scrolled to.
 */
@Composable
@NonRestartableComposable
fun BookReaderOverlay(
    state: BookReaderPageState,
    data: BookPagesData,
    enabled: Boolean,
    pageSize: Float,
    onPageChange: (BookReaderPageState) -> Unit,
    onTap: () -> Unit,
    content: @Composable (pageIndex: Int, maxWidth: Dp, maxHeight: Dp) -> Unit,
) {
    val composer = currentComposer.startRestartGroup(-1180436024)
    if (enabled) {
        // The list starts at the requested page, so the first frame opens on it without a scroll.
        val listState = rememberLazyListState(state.shouldScrollRequestPageIndex)
        // The collector below lives as long as listState. Without this it would keep comparing
        // against the first state it saw.
        val currentState by rememberUpdatedState(state)
        // This runs each time the requested index changes. A SCROLL request came from this list,
        // so it is not scrolled back; nor is a page that is already first visible. For example, a
        // slider request for 5 while the list shows 2 scrolls to 5.
        LaunchedEffect(state.shouldScrollRequestPageIndex) {
            if (state.caller != BookReaderCaller.SCROLL && state.shouldScrollRequestPageIndex != listState.firstVisibleItemIndex) {
                listState.scrollToItem(state.shouldScrollRequestPageIndex)
            }
        }
        // This is keyed on listState, so one collector lives for the whole list.
        LaunchedEffect(listState) {
            @Suppress("UNCHECKED_CAST")
            snapshotFlow(PageStateSupplier(listState, 1) as () -> Int).collect { index ->
                if (index < data.pageCount && index != currentState.selectedPosition) {
                    // An index at or past pageCount is not a page and is never reported. copy sets
                    // all three indexes to the scrolled page, so the requested index changes too,
                    // but the SCROLL caller keeps the effect above from scrolling the list back.
                    onPageChange(currentState.copy(currentIndex = index, caller = BookReaderCaller.SCROLL))
                }
            }
        }
        PageList(data, listState, onTap, content)
    }
    composer.endRestartGroup()?.updateScope(
        BookReaderOverlayLambda(state, data, enabled, pageSize, onPageChange, onTap, content.asPageContent(), 0).asRestart()
    )
}

/**
 * The controls over the pages while [showControls]: the grid list and (when the book allows it)
 * download buttons at the top, the page slider and thumbnails ([thumbnails]) and the page message
 * ([message]) at the bottom.
 */
@Composable
@NonRestartableComposable
fun BookReaderSection(
    data: BookPagesData,
    state: BookReaderPageState,
    showControls: Boolean,
    isDownloading: Boolean,
    isDownloadable: Boolean,
    onClickListIcon: () -> Unit,
    onDownload: () -> Unit,
    thumbnails: @Composable () -> Unit,
    message: @Composable () -> Unit,
) {
    // The group opened here is closed below on every path, as in the other hosts.
    val composer = currentComposer.startRestartGroup(-1180436025)
    // When showControls is false nothing is drawn here, and taps reach the page list underneath.
    if (showControls) {
        Column(Modifier.fillMaxSize()) {
            // The 48dp start padding keeps these buttons clear of the close button that the
            // container draws at the top start.
            Row(Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.6f)).padding(start = 48.dp), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End) {
                TextButton(onClick = onClickListIcon) { Text(stringResource(R.string.book_reader_list), color = Color.White) }
                if (isDownloadable) {
                    // While a download runs, the indicator replaces the button, so a second
                    // download cannot be started from here.
                    if (isDownloading) LoadingIndicator(color = Color.White)
                    else TextButton(onClick = onDownload) { Text(stringResource(R.string.book_reader_download), color = Color.White) }
                }
            }
            // This weighted spacer pushes the top bar to the top and the thumbnails and message
            // panel to the bottom.
            Box(Modifier.weight(1f))
            Column(Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.6f))) {
                thumbnails()
                message()
            }
        }
    }
    // This registers the restart lambda with the same arguments, so a recomposition of this scope
    // runs the host again.
    composer.endRestartGroup()?.updateScope(
        BookReaderSectionLambda(
            data, state, showControls, isDownloading, isDownloadable, onClickListIcon, onDownload,
            thumbnails.asSlot(), message.asSlot(), 0,
        ).asRestart()
    )
}

/**
 * The page slider: dragging it moves the page (asked for once the finger lifts, as the slider's).
 */
@Composable
fun BookReaderSlider(pageCount: Int, selectedPosition: Int, changePage: (Int) -> Unit) {
    // With fewer than two pages there is no range to slide over, so no slider is drawn.
    if (pageCount < 2) return
    // The value is remembered once. The effect below brings it in line when the page changes from
    // elsewhere, such as a scroll or a thumbnail.
    val value: MutableFloatState = remember { mutableFloatStateOf(selectedPosition.toFloat()) }
    LaunchedEffect(selectedPosition) { value.floatValue = selectedPosition.toFloat() }
    // steps = pageCount - 2 gives one stop per page: 10 pages give the range 0..9 with 8 inner
    // steps, 10 stops in all. On release the value is rounded, so 4.6 asks for page 5.
    @Suppress("UNCHECKED_CAST")
    Slider(
        value = value.floatValue,
        onValueChange = SliderChangeHandler(value, 0) as (Float) -> Unit,
        onValueChangeFinished = { changePage(value.floatValue.roundToInt()) },
        valueRange = 0f..(pageCount - 1).toFloat(),
        steps = (pageCount - 2).coerceAtLeast(0),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
    )
}

/** The thumbnail strip (once it is laid out for the screen) and the page slider. */
@Composable
fun ThumbnailImageList(
    thumbnailData: li.yapp.sdk.features.ebook.presentation.view.model.ThumbnailViewData?,
    pageData: BookPagesData,
    currentPageIndex: Int,
    changePage: (Int) -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        if (thumbnailData != null) {
            // The thumbnails get a fresh state whose three indexes are all the current page, with
            // caller INIT.
            BookThumbNail(
                selectedPageState = BookReaderPageState(currentPageIndex, currentPageIndex, currentPageIndex, BookReaderCaller.INIT),
                pageData = pageData,
                thumbnailData = thumbnailData,
                changePage = changePage,
            )
        }
        // The slider is shown even while the thumbnail data is still null.
        BookReaderSlider(pageData.pageCount, currentPageIndex, changePage)
    }
}

/** The page shown and the page count, e.g. "3 / 10". */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ReaderMessageView(
    pageData: BookPagesData,
    onChangePage: (BookReaderPageState) -> Unit,
    pageState: BookReaderPageState,
) {
    // selectedPosition is zero-based, so 1 is added for display before the resource formats it
    // with the page count.
    Text(
        stringResource(R.string.book_reader_page_of, pageState.selectedPosition + 1, pageData.pageCount),
        color = Color.White,
        modifier = Modifier.fillMaxWidth().padding(8.dp),
    )
}

/** The packed value of an IntSize handed to a Java lambda (width in the high 32 bits). */
fun packedIntSize(size: Any?): Long = (size as IntSize).let { (it.width.toLong() shl 32) or (it.height.toLong() and 0xFFFFFFFFL) }
