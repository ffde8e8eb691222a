/*
 * Draws an e-book reader from the state flow of BookReaderViewModel. Depending on that state it
 * shows a loading bar, the loaded book or an error screen. Effects in BookReaderScreen show cache
 * errors as snackbars, call finish when the state becomes Finished, report orientation and screen
 * width through changeScreen, and apply a status bar state to the host Activity. Loaded content
 * switches between the page reader and a page grid by screenType. It also steps the book's popup
 * from INVISIBLE to SHOWING to SHOWN when the last page is reached. Accessory visibility reported
 * by the reader flows back up to decide whether the status bar is hidden in landscape.
 */
@file:JvmName("BookReaderScreenKt")

package li.yapp.sdk.features.ebook.presentation.view.composable

import android.app.Activity
import android.content.res.Configuration
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.math.max
import li.yapp.sdk.core.domain.entity.StatusBarStyleType
import li.yapp.sdk.core.presentation.util.convertDpToPixel
import li.yapp.sdk.core.presentation.view.composable.ErrorScreen
import li.yapp.sdk.core.presentation.view.composable.ErrorScreenCloseButton
import li.yapp.sdk.core.presentation.view.composable.local.LocalApplicationDesignSettings
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPagesData
import li.yapp.sdk.features.ebook.domain.entity.Popup
import li.yapp.sdk.features.ebook.presentation.model.BookReaderScreenType
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel

/**
 * Entry composable: collects ViewModel state, runs the screen-wide effects and picks which child
 * to draw for the current state.
 */
@Composable
fun BookReaderScreen(
    readerViewModel: BookReaderViewModel,
    onPopup: (Popup) -> Unit,
    onPopupClicked: (Popup) -> Unit,
    finish: () -> Unit
) {
    // The black box sits behind every state, so areas the children leave uncovered stay black.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        val state by readerViewModel.state.collectAsStateWithLifecycle()
        val orientation = LocalConfiguration.current.orientation
        // True means landscape; it is passed down as currentOrientation and also sent to
        // changeScreen.
        val currentOrientation by remember {
            derivedStateOf { orientation == Configuration.ORIENTATION_LANDSCAPE }
        }
        // Get screen width from Composition local
        val screenWidthInPx =
            convertDpToPixel(LocalConfiguration.current.screenWidthDp.dp).toInt()
        // Remembered here and handed to the Scaffold in BookReaderContentLoaded, so cache-error
        // snackbars appear inside the loaded content.
        val snackbarHostState = remember { SnackbarHostState() }
        val context = LocalContext.current
        // Starts as null, and null means there is no error to show.
        val showCacheError by readerViewModel.showCacheError.collectAsStateWithLifecycle(null)
        // Set only through the visibility callback given to the reader, and read only to compute
        // the status bar state.
        var showControlPanel by remember { mutableStateOf(false) }
        // In landscape the reader hides the status bar unless the control panel is shown
        val statusBarState = remember(state, currentOrientation, showControlPanel) {
            // Loaded READER in landscape gives Hidden while the panel is off and Shown(DARK) while
            // it is on. READER in portrait gives Shown(DARK), GRID_LIST gives Shown(LIGHT), and
            // any state that is not Loaded gives Shown(DARK).
            if (state is BookReaderViewModel.State.Loaded) {
                when ((state as BookReaderViewModel.State.Loaded).screenType) {
                    BookReaderScreenType.READER ->
                        when (currentOrientation) {
                            true ->
                                when (showControlPanel) {
                                    true -> StatusBarState.Shown(StatusBarStyleType.DARK)
                                    false -> StatusBarState.Hidden
                                }
                            false -> StatusBarState.Shown(StatusBarStyleType.DARK)
                        }
                    BookReaderScreenType.GRID_LIST -> StatusBarState.Shown(StatusBarStyleType.LIGHT)
                }
            } else {
                StatusBarState.Shown(StatusBarStyleType.DARK)
            }
        }

        // showSnackbar suspends until the snackbar is dismissed, so resetCacheError runs only
        // after the message has been shown.
        LaunchedEffect(showCacheError) {
            val errorType = showCacheError ?: return@LaunchedEffect
            snackbarHostState.showSnackbar(errorType.getMessage(context))
            readerViewModel.resetCacheError()
        }

        // Keyed on state, so finish runs once each time the state becomes Finished, not on every
        // recomposition.
        LaunchedEffect(state) {
            if (state is BookReaderViewModel.State.Finished) {
                finish()
            }
        }

        // Runs on first composition and again whenever orientation or width changes, so the
        // ViewModel always has the current layout inputs.
        LaunchedEffect(currentOrientation, screenWidthInPx) {
            readerViewModel.changeScreen(currentOrientation, screenWidthInPx)
        }

        // The screen must be hosted in an Activity, because the cast fails when LocalActivity is
        // null.
        val activity = LocalActivity.current as Activity
        // Re-applied to the activity each time the computed status bar state changes.
        LaunchedEffect(statusBarState) {
            statusBarState.applyTo(activity)
        }

        // Finished and any other state draw nothing here; Finished is handled by the finish effect
        // above.
        when (val value = state) {
            is BookReaderViewModel.State.Loading -> showLoadingIndicator(value)
            is BookReaderViewModel.State.Loaded -> {
                BookReaderContentLoaded(
                    value,
                    readerViewModel,
                    snackbarHostState,
                    currentOrientation,
                    onPopup,
                    onPopupClicked,
                    { showControlPanel = it }
                )
            }
            is BookReaderViewModel.State.Error -> {
                // Retry reloads through loadData, while close calls finish directly instead of
                // dispatching the Finish action.
                showError(value, readerViewModel::loadData, finish)
            }
            else -> {}
        }
    }
}

/**
 * Scaffold for the Loaded state: shows either the reader or the grid, and the book's popup on top
 * of them.
 */
@Composable
private fun BookReaderContentLoaded(
    state: BookReaderViewModel.State.Loaded,
    readerViewModel: BookReaderViewModel,
    snackbarHostState: SnackbarHostState,
    currentOrientation: Boolean,
    onPopup: (Popup) -> Unit,
    onPopupClicked: (Popup) -> Unit,
    onChangingProgressEnabled: (Boolean) -> Unit
) {
    // Kept with rememberSaveable so the popup step survives recreation such as rotation, and a
    // popup already closed is not shown again.
    var popupState by rememberSaveable { mutableStateOf(PopupState.INVISIBLE) }
    Scaffold(
        modifier = Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.4f)),
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) {
        when (state.screenType) {
            // Reaching the last page shows the book's popup once (it stays SHOWN once closed).
            BookReaderScreenType.READER -> showBookReader(
                state = state,
                readerViewModel = readerViewModel,
                popupState = popupState,
                currentOrientation = currentOrientation,
                pageIndex = state.currentPageIndex,
                onChangePage = { position ->
                    if (position != state.selectedPosition) {
                        // ChangePage is dispatched only for a new position, so reporting the
                        // current page again sends nothing.
                        readerViewModel.dispatch(BookReaderViewModel.Action.ChangePage(position))
                    }
                    if (position == state.pageData.pageCount - 1 && popupState == PopupState.INVISIBLE) {
                        popupState = PopupState.SHOWING
                    }
                },
                onShowGridList = { readerViewModel.dispatch(BookReaderViewModel.Action.ShowGridList) },
                onDownload = { readerViewModel.dispatch(BookReaderViewModel.Action.Download) },
                onAccessoryVisibilityChanged = onChangingProgressEnabled,
                onFinish = { readerViewModel.dispatch(BookReaderViewModel.Action.Finish) }
            )
            BookReaderScreenType.GRID_LIST -> showBookList(
                loadedState = state,
                readerViewModel = readerViewModel
            )
        }
        // The popup shows while SHOWING and the book has one: it is tracked once shown, its button
        // goes to onPopupClicked, and closing it marks it SHOWN.
        val popup = state.pageData.popup
        // The LaunchedEffect keyed on popup calls onPopup once while the dialog stays in
        // composition, not on each recomposition.
        if (popupState == PopupState.SHOWING && popup != null) {
            LaunchedEffect(popup) { onPopup(popup) }
            BookRecommendDialog(
                popup.imageHref,
                popup.imageTitle,
                popup.body,
                popup.bannerLabel,
                Color(popup.buttonBackgroundColor),
                Color(popup.buttonLabelColor),
                { onPopupClicked(popup) },
                { popupState = PopupState.SHOWN }
            )
        }
    }
}

/** Whether the book's popup is not shown yet, showing, or was shown and closed. */
enum class PopupState { INVISIBLE, SHOWING, SHOWN }

/**
 * In portrait, system bar padding is always added; in landscape it is added only when
 * shouldApplyTopInset is false. With true in landscape the modifier is returned unchanged.
 */
@Composable
fun Modifier.applyResponsiveInsets(shouldApplyTopInset: Boolean): Modifier {
    var modifier = this
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        if (!shouldApplyTopInset) {
            modifier = modifier.windowInsetsPadding(WindowInsets.systemBars)
        }
    } else {
        modifier = modifier.windowInsetsPadding(WindowInsets.systemBars)
    }
    return modifier
}

/**
 * Error state: a full-size ErrorScreen whose actions come from the error type, with a separate
 * close button.
 */
@Composable
private fun showError(state: BookReaderViewModel.State.Error, onRetry: () -> Unit, onClose: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        ErrorScreen(
            Modifier.fillMaxSize(),
            state.error,
            ErrorActionType.fromErrorType(state.error, onRetry, onClose)
        )
        // Declared after the ErrorScreen so it is drawn above it, and it gets system bar padding
        // in both orientations because shouldApplyTopInset is false.
        ErrorScreenCloseButton(
            Modifier.applyResponsiveInsets(shouldApplyTopInset = false),
            { onClose() }
        )
    }
}

/**
 * Grid of all pages; selecting a page goes to selectPage, and closing the grid returns to READER
 * through updateScreen.
 */
@Composable
private fun showBookList(
    modifier: Modifier = Modifier,
    loadedState: BookReaderViewModel.State.Loaded,
    readerViewModel: BookReaderViewModel
) {
    // A page chosen in the grid opens in the reader; closing the grid goes back to the reader.
    val backToReader = { readerViewModel.updateScreen(BookReaderScreenType.READER) }

    when (loadedState.pageData) {
        is BookImageListPagesData -> ImageBookList(
            modifier.fillMaxSize().applyResponsiveInsets(shouldApplyTopInset = false),
            loadedState,
            { readerViewModel.selectPage(it) },
            backToReader
        )
        is BookPdfPagesData -> {
            // For PDF books the grid is drawn only once listPdfPages is non-null; until then this
            // branch draws nothing.
            readerViewModel.listPdfPages?.let { pdfPages ->
                PdfBookList(
                    modifier.fillMaxSize().applyResponsiveInsets(shouldApplyTopInset = false),
                    loadedState,
                    pdfPages,
                    { readerViewModel.selectPage(it) },
                    backToReader
                )
            }
        }
    }
}

/**
 * Loading state: a 4 dp bar pinned to the top, colored with the navigation bar icon color from the
 * design settings.
 */
@Composable
private fun showLoadingIndicator(state: BookReaderViewModel.State.Loading) {
    val settings = LocalApplicationDesignSettings.current
    // progress is read as a percent, so 50 becomes 0.5, and changes are animated rather than
    // jumping.
    val progress by animateFloatAsState(
        targetValue = state.progress.toFloat() / 100,
        label = "progress"
    )
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.White.copy(alpha = 0.4f))
    ) {
        Row(
            modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // max keeps the weight at 0.1 or more, since a Row weight must be positive; a progress
            // of 0 still passes 0.1.
            Box(
                modifier = Modifier.height(4.dp)
                    .weight(max(progress, 0.1f))
                    .background(Color(settings.navigationBar.iconColor))
            )
        }
    }
}

/**
 * Collects download and thumbnail state from the ViewModel and passes them, with the page data and
 * callbacks, to BookReader.
 */
@Composable
private fun showBookReader(
    modifier: Modifier = Modifier,
    state: BookReaderViewModel.State.Loaded,
    readerViewModel: BookReaderViewModel,
    popupState: PopupState,
    currentOrientation: Boolean,
    pageIndex: Int,
    onChangePage: (Int) -> Unit,
    onShowGridList: () -> Unit,
    onDownload: () -> Unit,
    onAccessoryVisibilityChanged: (Boolean) -> Unit,
    onFinish: () -> Unit
) {
    val downloadState by readerViewModel.downloadState.collectAsState()
    val thumbnailViewState by readerViewModel.thumbnailViewData.collectAsState()
    val localModifier = modifier.fillMaxSize()
    val data = state.pageData
    val downloadStateValue = downloadState
    val thumbnailViewDataValue = thumbnailViewState
    val resetAction = readerViewModel::resetDownloadState
    // The control panel is hidden only while the popup is SHOWING, so the dialog is not covered.
    val showControlPanel = popupState != PopupState.SHOWING
    // Arguments are positional, so their order must match BookReader's parameter list.
    BookReader(
        localModifier,
        data,
        downloadStateValue,
        pageIndex,
        currentOrientation,
        thumbnailViewDataValue,
        onDownload,
        resetAction,
        onShowGridList,
        { onChangePage(it.selectedPosition) },
        showControlPanel,
        onAccessoryVisibilityChanged,
        onFinish
    )
}
