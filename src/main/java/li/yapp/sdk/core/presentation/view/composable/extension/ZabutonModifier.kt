package li.yapp.sdk.core.presentation.view.composable.extension

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A round cushion behind an icon button: [size] square, [color] at [alpha] (0: only the touch area).
 */
fun Modifier.zabuton(alpha: Float, size: Dp = 48.dp, color: Color = Color.Black): Modifier =
    this.size(size).background(color.copy(alpha = alpha), CircleShape)
