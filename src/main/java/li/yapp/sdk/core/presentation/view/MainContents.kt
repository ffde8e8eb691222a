/*
 * Builds the main screen's top area in Compose and runs navigation commands against the activity's
 * current NavigationFragment. A launched effect keyed on navController collects commands while the
 * composable stays in composition. The rest reads state flows from the view model and the back
 * dispatcher and recomposes as they change. scrollToTop walks a view tree depth-first.
 */
package li.yapp.sdk.core.presentation.view

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.observableBackPressedDispatcher
import li.yapp.sdk.core.presentation.view.composable.navigationbar.NavigationBar
import li.yapp.sdk.core.presentation.view.composable.theme.YappliTheme
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.core.presentation.viewmodel.YLMainViewModel
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The main screen above its tabs: the navigation bar, the loading bar and the error row; it also
 * carries out the view model's navigation requests on the current tab.
 */
@Composable
internal fun YLMainActivity.MainContents(
    navController: MainNavController,
    featureScreenFactory: FeatureScreenFactory,
    errorHandlerCallback: (ErrorType) -> Unit,
) {
    // The collection restarts only when a different controller is passed. Because the controller's
    // channel is unlimited, commands sent while nothing collects wait here until collection
    // resumes.
    LaunchedEffect(navController) {
        navController.commands.collect { command ->
            when (command) {
                is MainNavController.Command.Navigate -> {
                    val link = command.link
                    // The link becomes a fake common entry so the factory can choose a screen by
                    // href and type; the title goes in NAVIGATION_TITLE, which NavigationFragment
                    // shows while the screen is on top.
                    val fragment = featureScreenFactory.createFragment(
                        supportFragmentManager.fragmentFactory,
                        YLCommonEntry.makeFakeEntry(this@MainContents, link.href, link.type),
                        bundleOf("NAVIGATION_TITLE" to link.title),
                    )
                    // navigationFragment is a getter that looks up the container each time, so a
                    // local keeps the null check and the push on the same instance.
                    val navigationFragment = navigationFragment
                    if (fragment != null && navigationFragment != null) {
                        navigationFragment.pushFragment(fragment)
                    } else {
                        // A link the factory cannot turn into a screen, or a container without a
                        // stack, is reported as an unknown error.
                        errorHandlerCallback(ErrorType.UnknownError)
                    }
                }
                // popFragment returns false at a stack's root and the result is dropped, so
                // popping at the root does nothing.
                MainNavController.Command.PopBackStack -> popFragment()
                // If the top screen has no view or nothing in it can scroll, the command has no
                // effect.
                MainNavController.Command.ScrollToTop ->
                    navigationFragment?.currentContentFragment?.view?.let { scrollToTop(it) }
            }
        }
    }

    val designSettings by viewModel.designSettings.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val title by viewModel.navigationBarTitle.collectAsState()
    val leftButtons by viewModel.navigationBarLeftButtons.collectAsState()
    val rightButtons by viewModel.navigationBarRightButtons.collectAsState()
    val tabBarSelectionIsHome by viewModel.tabBarSelectionIsHome.collectAsState()
    // The back button shows whenever the dispatcher has an enabled callback, for example
    // NavigationFragment's while its back stack is not empty.
    val hasEnabledCallbacks by observableBackPressedDispatcher.hasEnabledCallbacks.collectAsState()

    YappliTheme(designSettings) {
        Column {
            NavigationBar(
                title = title,
                leftButtons = leftButtons,
                rightButtons = rightButtons,
                tabBarSelectionIsHome = tabBarSelectionIsHome,
                showBackButton = hasEnabledCallbacks,
                onButtonClick = { viewModel.onNavigationBarButtonClick(this@MainContents, it) },
                onBackButtonClick = { onBackPressedDispatcher.onBackPressed() },
            )
            // Copied into state so the smart cast to Error works; a delegated property cannot be
            // smart-cast.
            when (val state = uiState) {
                YLMainViewModel.UiState.Loading -> LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                is YLMainViewModel.UiState.Error -> Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only NetworkError gets the offline message; every other error type shares
                    // the unknown-error text.
                    Text(
                        text = stringResource(
                            if (state.type == ErrorType.NetworkError) R.string.snackbar_load_data_offline_warning_message
                            else R.string.snackbar_load_data_unknown_error_message
                        ),
                        modifier = Modifier.weight(1f),
                    )
                    // Retry calls onActivityCreate on the view model again.
                    TextButton(onClick = { viewModel.onActivityCreate() }) {
                        Text(stringResource(R.string.common_text_reload))
                    }
                }
                is YLMainViewModel.UiState.Content -> Unit
            }
        }
    }
}

/**
 * Scrolls the first scrolling view in [view] back to its top.
 */
private fun scrollToTop(view: View): Boolean = when {
    // A RecyclerView is handled first because it scrolls by adapter position and does not support
    // scrollTo.
    view is RecyclerView -> {
        view.scrollToPosition(0)
        true
    }
    // canScrollVertically(-1) is true only when the view is scrolled down, so a view already at
    // its top falls through to its children.
    view.canScrollVertically(-1) -> {
        view.scrollTo(view.scrollX, 0)
        true
    }
    // any stops at the first child subtree that scrolled, so at most one view moves; a header
    // followed by a scrolled list leaves the header and resets the list.
    view is ViewGroup -> (0 until view.childCount).any { scrollToTop(view.getChildAt(it)) }
    else -> false
}
