/*
 * Draws a loading placeholder: one infinite transition drives a progress value from -1 to 2 every
 * 1200 ms, and the box's draw step reads that value on each frame to place a diagonal white band
 * over what the box draws. The cycle restarts at -1, so the band leaves on the right and comes
 * back in from the left.
 */
package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * A box that a band of light sweeps across from left to right, over and over: the look of
 * content that is still loading.
 */
@Composable
fun Shimmer(modifier: Modifier) {
    // Starting at -1 and ending at 2 puts the band's centre one full width outside each edge, so
    // it enters and leaves the box unseen.
    val progress by rememberInfiniteTransition(label = "Shimmer").animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "Shimmer.progress",
    )
    Box(
        modifier.drawWithContent {
            drawContent()
            // For a 100-wide box at progress 0.5, x is 50 and the gradient runs from 0 to 100,
            // with its brightest stop in the middle.
            val x = size.width * progress
            drawRect(
                Brush.linearGradient(
                    listOf(Color.Transparent, Color.White.copy(alpha = 0.5f), Color.Transparent),
                    start = Offset(x - size.width / 2, 0f),
                    end = Offset(x + size.width / 2, size.height),
                ),
            )
        },
    )
}
