/*
 * Turns ExoPlayer callbacks into Compose state for the video screen. The caller passes in the
 * player and two MutableState holders that it owns: one drives a loading indicator, and the other
 * holds a playback position that is waiting to be restored. Loading and playing changes recompute
 * the indicator from the player's live flags. Playing changes are also passed on to the caller's
 * callback, and reaching the ready state uses up the pending seek. Every other Player.Listener
 * callback has an empty body, so those events are ignored.
 */
package li.yapp.sdk.features.video.presentation.view.composable

import androidx.annotation.OptIn
import androidx.compose.runtime.MutableState
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

/**
 * Writes into state objects it does not create, and the composable that registers it reads the
 * same instances, so each update here triggers recomposition there.
 */
@OptIn(UnstableApi::class)
internal class PlayerEventListener(
	private val player: ExoPlayer,
	private val onIsPlayingChanged: (Boolean) -> Unit,
	private val isLoadingState: MutableState<Boolean>,
	private val seekPosition: MutableState<Long?>,
) : Player.Listener {

	override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
	}

	override fun onAudioSessionIdChanged(audioSessionId: Int) {
	}

	override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
	}

	override fun onCues(cueGroup: CueGroup) {
	}

	@Deprecated("Deprecated in Java")
	override fun onCues(cues: List<Cue>) {
		// no-op
	}

	override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
	}

	override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
	}

	override fun onEvents(player: Player, events: Player.Events) {
	}

	override fun onIsLoadingChanged(isLoading: Boolean) {
		// The indicator shows only while loading and not playing. For example, buffering ahead
		// during playback gives true && false, so no spinner appears.
		isLoadingState.value = isLoading && !player.isPlaying
	}

	override fun onIsPlayingChanged(isPlaying: Boolean) {
		// Reads player.isLoading because this callback carries only the playing flag. When
		// playback stops while data is still loading, the spinner comes back.
		isLoadingState.value = player.isLoading && !player.isPlaying
		this.onIsPlayingChanged.invoke(isPlaying)
	}

	@Deprecated("Deprecated in Java")
	override fun onLoadingChanged(isLoading: Boolean) {
		// no-op
	}

	override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
	}

	override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
	}

	override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
	}

	override fun onMetadata(metadata: Metadata) {
	}

	override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
	}

	override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
	}

	override fun onPlaybackStateChanged(playbackState: Int) {
		// The seek waits for STATE_READY so that the saved position is applied to the newly
		// prepared media item.
		if (playbackState == Player.STATE_READY) {
			seekPosition.value?.let {
				player.seekTo(it)
			}
			// Cleared after the first ready state so that later ready transitions, such as after
			// rebuffering, do not jump back. For example, a saved 42000 ms is applied once, and
			// after that null leaves the position alone.
			seekPosition.value = null
		}
	}

	override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
	}

	override fun onPlayerError(error: PlaybackException) {
	}

	override fun onPlayerErrorChanged(error: PlaybackException?) {
	}

	@Deprecated("Deprecated in Java")
	override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
		// no-op
	}

	override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
	}

	override fun onPositionDiscontinuity(
		oldPosition: Player.PositionInfo,
		newPosition: Player.PositionInfo,
		reason: Int
	) {
	}

	@Deprecated("Deprecated in Java")
	override fun onPositionDiscontinuity(reason: Int) {
		// no-op
	}

	override fun onRenderedFirstFrame() {
	}

	override fun onRepeatModeChanged(repeatMode: Int) {
	}

	override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
	}

	override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
	}

	@Deprecated("Deprecated in Java")
	fun onSeekProcessed() {
		// no-op
	}

	override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
	}

	override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
	}

	override fun onSurfaceSizeChanged(width: Int, height: Int) {
	}

	override fun onTimelineChanged(timeline: Timeline, reason: Int) {
	}

	override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
	}

	override fun onTracksChanged(tracks: Tracks) {
	}

	override fun onVideoSizeChanged(videoSize: VideoSize) {
	}

	override fun onVolumeChanged(volume: Float) {
	}
}
