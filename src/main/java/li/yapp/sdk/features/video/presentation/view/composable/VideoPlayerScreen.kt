/*
 * Builds a video screen backed by ExoPlayer, with a centred loading spinner, and ties it to the
 * host lifecycle. VideoPlayerScreen creates the player once, registers PlayerEventListener, then
 * sets and prepares the media item. VideoPlayer shows that player in a PlayerView, and
 * LifecycleEffect turns resume and pause events into callbacks. Pausing records whether playback
 * was running and resuming restarts it, while disposal stores the position so that a recreated
 * screen seeks back there once ready.
 */
package li.yapp.sdk.features.video.presentation.view.composable

import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView

@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(modifier: Modifier, player: Player) {

	val context = LocalContext.current

	val visible = remember { mutableStateOf(false) }

	// Created once per composition and returned by the AndroidView factory, so recompositions keep
	// the same view bound to the same player.
	val view = remember {
		PlayerView(context).apply {
			layoutParams = FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
			)
			this.player = player
		}
	}

	LifecycleEffect(
		onResume = {
			view.onResume()
			visible.value = true
		},
		onPause = {
			view.onPause()
			visible.value = false
		},
	)

	AndroidView(
		modifier = modifier,
		factory = { view },
	)
}

@OptIn(UnstableApi::class)
@Composable
fun VideoPlayerScreen(
	modifier: Modifier,
	videoUri: Uri,
	autoPlay: Boolean,
	onIsPlayingChanged: (Boolean) -> Unit,
) {
	val context = LocalContext.current

	val visible = remember { mutableStateOf(false) }

	// 一時停止前に再生中だったか
	val playWhenResumed = rememberSaveable { mutableStateOf(false) }

	// 再生準備完了後に復元する再生位置
	val seekPosition = rememberSaveable { mutableStateOf<Long?>(null) }

	// Built once and kept across recompositions. It is released only in the DisposableEffect
	// below, so it must not be used after the screen leaves composition.
	val player = remember {
		ExoPlayer.Builder(context)
			.setTrackSelector(DefaultTrackSelector(context))
			.setLoadControl(DefaultLoadControl())
			.build()
	}

	LifecycleEffect(
		onResume = {
			if (playWhenResumed.value) {
				player.play()
			}
		},
		onPause = {
			playWhenResumed.value = player.isPlaying
			player.pause()
		},
	)

	DisposableEffect(player) {
		player.addListener(
			PlayerEventListener(
				player = player,
				onIsPlayingChanged = onIsPlayingChanged,
				isLoadingState = visible,
				seekPosition = seekPosition,
			),
		)
		player.setMediaItem(MediaItem.fromUri(videoUri))
		// Either flag starts playback once the player is prepared: autoPlay on a fresh screen, or
		// playWhenResumed when a screen that was playing before a pause is recreated.
		player.playWhenReady = autoPlay || playWhenResumed.value
		player.prepare()
		onDispose {
			// 再生位置を保存して ExoPlayer を開放する
			seekPosition.value = player.currentPosition
			// The position is captured before release, and rememberSaveable keeps it across
			// recreation. The next listener then seeks there on STATE_READY.
			player.release()
		}
	}

	Box(modifier = modifier) {
		VideoPlayer(
			modifier = Modifier.matchParentSize(),
			player = player,
		)
		// 読み込み中のプログレスバー
		AnimatedVisibility(
			visible = visible.value,
			modifier = Modifier.align(Alignment.Center),
			enter = fadeIn(),
			exit = fadeOut(),
		) {
			CircularProgressIndicator()
		}
	}

}

@Composable
fun LifecycleEffect(
	onResume: () -> Unit,
	onPause: () -> Unit
) {
	val lifecycleOwner = LocalLifecycleOwner.current
	// Keyed on the lifecycle owner, so a new owner gets a fresh observer and the old observer is
	// removed on dispose. Only ON_RESUME and ON_PAUSE are passed on.
	DisposableEffect(lifecycleOwner) {
		val lifecycleObserver = LifecycleEventObserver { _, event ->
			if (event == Lifecycle.Event.ON_RESUME) {
				onResume()
			} else if (event == Lifecycle.Event.ON_PAUSE) {
				onPause()
			}
		}
		lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
		onDispose {
			lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
		}
	}
}
