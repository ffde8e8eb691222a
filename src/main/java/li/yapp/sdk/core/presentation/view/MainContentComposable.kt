/*
 * Renders the main activity's Compose content from the view model's UI state: a full-screen loader
 * while loading, an error screen whose action is built from the error type, or a scaffold with top
 * bar, bottom bar and main screen once content is ready.
 */
package li.yapp.sdk.core.presentation.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import li.yapp.sdk.core.presentation.view.composable.ApplicationBackground
import li.yapp.sdk.core.presentation.view.composable.ErrorScreen
import li.yapp.sdk.core.presentation.view.composable.LoadingScreen
import li.yapp.sdk.core.presentation.view.composable.LoadingScreenType
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.viewmodel.YLMainViewModel

@Composable
private fun YLMainActivity.MainContentComposable() {
    // collectAsState makes this function recompose on each new UiState emission.
    val uiState by viewModel.uiState.collectAsState()
    // The background is drawn first under every state, so the transparent Scaffold background lets
    // it show through.
    ApplicationBackground()
    when (val state = uiState) {
        YLMainViewModel.UiState.Loading -> LoadingScreen(LoadingScreenType.FullScreen)
        is YLMainViewModel.UiState.Error -> ErrorScreen(
            Modifier.fillMaxSize(),
            state.type,
            ErrorActionType.fromErrorType(state.type, YLMainActivityAction(this, 2)),
        )
        is YLMainViewModel.UiState.Content -> Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = { MainTopBar() },
            bottomBar = { MainBottomBar() },
            backgroundColor = Color.Transparent,
        ) { MainScreen(it) }
    }
}
