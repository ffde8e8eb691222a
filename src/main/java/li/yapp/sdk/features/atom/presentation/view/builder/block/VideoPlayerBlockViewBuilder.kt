/*
 * Plays a VideoPlayerBlockViewBlueprint through a media3 ExoPlayer shown in a PlayerView. The
 * player is made once per video URI and released when it leaves composition. The view's window
 * bounds are recorded after each layout, and a derived state combines them with the scrollable
 * container's state to decide whether the video is on screen. Each change of that flag relaunches
 * StateSyncCoroutine, which receives the player and the flag.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.block

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import atom.compose.blueprint.StateSyncCoroutine
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.VideoPlayerBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding
import li.yapp.sdk.features.atom.presentation.view.composable.util.LocalAtomScrollableContainerState
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws a video block: a muted, looping player. While the video stands inside the page's visible
 * part (and the page is not scrolling) it plays if the block plays by itself; else it pauses.
 */
class VideoPlayerBlockViewBuilder : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        val block = blueprint as VideoPlayerBlockViewBlueprint
        val context = LocalContext.current
        // Keyed on videoUri: a new URI builds a new player, and the old one is released by the
        // DisposableEffect below because its key changes too.
        val player = remember(block.videoUri) {
            ExoPlayer.Builder(context).build().apply {
                setMediaItem(MediaItem.fromUri(block.videoUri))
                repeatMode = Player.REPEAT_MODE_ONE
                volume = 0f
            }
        }
        // Keyed on the player so that replacing or leaving it releases that instance; without this
        // a dropped player would never be released.
        DisposableEffect(player) { onDispose { player.release() } }
        val container = LocalAtomScrollableContainerState.current
        // Starts as Rect.Zero, whose height is 0, so the video counts as off screen until the
        // first layout reports its bounds.
        val bounds = remember { mutableStateOf(Rect.Zero) }
        // derivedStateOf reruns only when the states it reads change, and readers see a change
        // only when the Boolean flips; the container key rebuilds it for a new container.
        val isOnScreen = remember(container) {
            derivedStateOf {
                // Example: bounds with top 900 and bottom 1200 against container bounds 0 to 1000
                // overlap, so the flag turns true once scrolling stops; a zero-height rect is
                // never on screen.
                !container.isScrollInProgress && bounds.value.height > 0 && bounds.value.overlaps(container.containerBoundsInWindow)
            }
        }
        // Keyed on isOnScreen.value, so each flip cancels the running coroutine and starts a new
        // one; reading .value here also recomposes this content on each flip.
        LaunchedEffect(player, isOnScreen.value) {
            // StateSyncCoroutine is cast to a suspend lambda and invoked in the effect's scope,
            // with !block.autoPlay as its first argument and null as its last.
            @Suppress("UNCHECKED_CAST")
            (StateSyncCoroutine(!block.autoPlay, player, isOnScreen, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        // bounds is written after every layout pass and feeds isOnScreen. The margin comes before
        // fillMaxWidth and aspectRatio, so it lies outside the video, whose height is width
        // divided by aspectRatio: 360 wide at 16/9 gives about 202.
        AndroidView(
            factory = { PlayerView(it).apply { this.player = player } },
            modifier = modifier
                .padding(block.margin)
                .fillMaxWidth()
                .aspectRatio(block.aspectRatio)
                .onGloballyPositioned { bounds.value = it.boundsInWindow() },
        )
    }
}
