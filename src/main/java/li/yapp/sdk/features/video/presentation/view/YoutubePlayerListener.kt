/*
 * Responds to events from the YouTube player in YoutubeVideoPlayerActivity. When the player is
 * ready it loads the activity's video, and any player error opens a confirmation dialog whose
 * button closes the activity.
 */
package li.yapp.sdk.features.video.presentation.view

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import li.yapp.sdk.R
import li.yapp.sdk.core.extension.showConfirmErrorMessageDialog
import li.yapp.sdk.core.presentation.view.model.ErrorType

internal class YoutubePlayerListener(
    private val activity: YoutubeVideoPlayerActivity
): AbstractYouTubePlayerListener() {

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        super.onError(youTubePlayer, error)
        // VIDEO_NOT_FOUND is reported as ServerError, and every other player error falls back to
        // UnknownError.
        val errorType = if (error == PlayerConstants.PlayerError.VIDEO_NOT_FOUND) {
            ErrorType.ServerError
        } else {
            ErrorType.UnknownError
        }
        activity.showConfirmErrorMessageDialog(
            errorType = errorType,
            messageResId = R.string.video_youtube_player_error,
            positiveBtnOnClickListener = { _, _ -> activity.finish() },
        )
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Loads the activity's video id starting seekTimeSec seconds in.
        youTubePlayer.loadVideo(activity.videoId, activity.seekTimeSec)
    }
}
