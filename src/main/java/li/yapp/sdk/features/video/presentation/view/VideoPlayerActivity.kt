/*
 * Plays one video from intent extras. createIntent writes the URL, the title and the auto-play
 * flag, and onCreate reads them back and hands them to the composable player. The player reports
 * each change in whether it is playing. That change turns the window's keep-screen-on flag on or
 * off, so the screen may sleep while the video is paused.
 */
package li.yapp.sdk.features.video.presentation.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import li.yapp.sdk.features.video.presentation.view.composable.VideoPlayerScreen

/**
 * Plays one video file full screen with the Media3 player of [VideoPlayerScreen]; the screen stays
 * on while the video plays.
 */
class VideoPlayerActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing URL becomes an empty string, so Uri.parse always gets a non-null value.
        val videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL).orEmpty()
        // Auto-play defaults to true here as in createIntent, so an intent built without the extra
        // still plays at once.
        val autoPlay = intent.getBooleanExtra(EXTRA_AUTO_PLAY, true)
        title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        setContent {
            VideoPlayerScreen(
                modifier = Modifier.fillMaxSize().background(Color.Black).safeDrawingPadding(),
                videoUri = Uri.parse(videoUrl),
                autoPlay = autoPlay,
                onIsPlayingChanged = { if (it) keepScreenOn() else clearScreenOn() },
            )
        }
    }

    /**
     * The flag is one bit on the window: adding it again changes nothing, and it stays until
     * clearScreenOn removes it.
     */
    fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun clearScreenOn() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        private const val EXTRA_VIDEO_URL = "video_url"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_AUTO_PLAY = "auto_play"

        fun createIntent(context: Context, videoUrl: String, title: String, autoPlay: Boolean = true): Intent =
            Intent(context, VideoPlayerActivity::class.java)
                .putExtra(EXTRA_VIDEO_URL, videoUrl)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_AUTO_PLAY, autoPlay)
    }
}
