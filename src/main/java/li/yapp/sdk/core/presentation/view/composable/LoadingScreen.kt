package li.yapp.sdk.core.presentation.view.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Where a loading screen stands: over the whole screen, or below a navigation bar. */
enum class LoadingScreenType(val topPaddingDp: Int) {
    FullScreen(0),
    ScreenWithNavigationBar(56),
}

/** A screen that only shows the loading indicator in its middle. */
@Composable
fun LoadingScreen(type: LoadingScreenType) {
    Box(Modifier.fillMaxSize().padding(top = type.topPaddingDp.dp), contentAlignment = Alignment.Center) {
        LoadingIndicator()
    }
}
