package li.yapp.sdk.features.video.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.video.YoutubeVideoIntentAction
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * Plays a YouTube video in the app with the YouTube player library; the video starts at
 * [seekTimeSec] once the player is ready, and a player error closes the screen after a dialog.
 */
class YoutubeVideoPlayerActivity : ComponentActivity() {

    private val videoIdValue = lazy(YoutubeVideoIntentAction(this, 0))

    /** The YouTube id of the video: the "video_id" extra, empty when there is none. */
    val videoId: String get() = videoIdValue.value as String

    val seekTimeSec: Float get() = intent.getFloatExtra(EXTRA_SEEK_TIME_SEC, 0f)

    lateinit var playerView: YouTubePlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        playerView = YouTubePlayerView(this).apply { enableAutomaticInitialization = false }
        lifecycle.addObserver(playerView)
        setContentView(playerView)
        playerView.initialize(YoutubePlayerListener(this))
    }

    companion object {
        private const val EXTRA_VIDEO_ID = "video_id"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SEEK_TIME_SEC = "seek_time_sec"

        fun createIntent(context: Context, videoId: String, title: String, seekTimeSec: Float = 0f): Intent =
            Intent(context, YoutubeVideoPlayerActivity::class.java)
                .putExtra(EXTRA_VIDEO_ID, videoId)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SEEK_TIME_SEC, seekTimeSec)
    }
}
