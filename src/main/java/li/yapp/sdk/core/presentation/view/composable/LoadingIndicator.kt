package li.yapp.sdk.core.presentation.view.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The sizes of the loading indicator: the one a whole screen or page shows. */
enum class LoadingIndicatorSize(val diameter: Dp, val strokeWidth: Dp) {
    FullScreen(40.dp, 4.dp),
}

/** The spinning indicator shown while something loads. */
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = Color.Gray,
    size: LoadingIndicatorSize = LoadingIndicatorSize.FullScreen,
) {
    CircularProgressIndicator(modifier.size(size.diameter), color = color, strokeWidth = size.strokeWidth)
}
