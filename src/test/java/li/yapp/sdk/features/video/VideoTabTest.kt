/*
 * Checks the Videos tab and both player screens under Robolectric, against a local ContentServer
 * that serves the video list and media. This file's own settleUntil also lets the main looper run
 * a frame in each round, so Compose applies its state changes. Views are found by class or by
 * text. The player activities are built directly from their intents, because Robolectric only
 * records started activities. The YouTube test needs no server: it raises a player error through
 * the listener with a proxy player.
 */
package li.yapp.sdk.features.video

import li.yapp.start.AppRunner.tap
import androidx.recyclerview.widget.RecyclerView
import app.video.VideoTabAdapter
import li.yapp.sdk.features.video.domain.entry.YLVideoData
import android.app.AlertDialog
import android.os.Looper
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.ui.PlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.video.presentation.view.VideoPlayerActivity
import li.yapp.sdk.features.video.presentation.view.YoutubePlayerListener
import li.yapp.sdk.features.video.presentation.view.YoutubeVideoPlayerActivity
import li.yapp.start.AppRunner
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoTabTest {
    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppRunner.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    /**
     * Unlike the AppRunner version, each round also advances the main looper by 20 ms, up to 100
     * rounds with a 50 ms real sleep between them, and it returns silently on timeout.
     */
    private fun settleUntil(done: () -> Boolean) {
        repeat(100) {
            AppRunner.settle(1)
            // lets the Choreographer run a frame, so Compose applies state changes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Returns the first view of the given class in depth-first order, the view itself before its
     * children.
     */
    private fun find(view: View, type: Class<*>): View? =
        if (type.isInstance(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    private fun click(root: View, text: String) {
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case, so
        // a longer label can match too.
        val views = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        assertTrue("no view with $text", views.isNotEmpty())
        // Clicks the first match in traversal order.
        views.first().performClick()
    }

    @Test
    fun videoTabPlaysTheServersVideoInThePlayer() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Videos" in AppRunner.texts(root) }
        tap(root, "Videos")
        // data/api/content/video.json
        settleUntil { "Store tour" in AppRunner.texts(root) }
        // the list is VideoTabAdapter's; its header's Grid tab lays the videos out in a grid
        val list = find(root, RecyclerView::class.java) as RecyclerView
        // Throws ClassCastException if the first RecyclerView found is not this adapter's list.
        val adapter = list.adapter as VideoTabAdapter
        click(root, "Grid")
        // Checks the adapter's state rather than the layout: the header's Grid tab changes
        // selectedStyle.
        assertEquals(YLVideoData.Style.GRID, adapter.selectedStyle)
        click(root, "Store tour")
        // Takes the player's intent off the shadow's queue; the activity itself was not started.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component?.className)

        // setup takes the activity through create, start and resume, so the player is prepared
        // before it is checked.
        val controller = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup()
        AppRunner.settle()
        // Throws NullPointerException if the player view has no player attached.
        val player = (find(controller.get().window.decorView, PlayerView::class.java) as PlayerView).player!!
        assertEquals("Store tour", controller.get().title)
        // The media address is the server's URL plus the video's path, so the item's path is
        // resolved against the server.
        assertEquals(server.url() + "/api/content/video/tour.mp4", player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
        // Pausing the screen pauses the player; the screen is kept on only while playing.
        controller.pause()
        assertFalse(player.playWhenReady)
        // A masked result of 0 means FLAG_KEEP_SCREEN_ON is cleared once playback stops.
        assertEquals(0, controller.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Destroys the activity, so its player does not outlive the test.
        controller.destroy()
    }

    @Test
    fun youtubePlayerErrorShowsADialogWhoseButtonClosesThePlayer() {
        // Built through createIntent, so the assertion below checks that the video id makes it
        // from the intent to the activity.
        val intent = YoutubeVideoPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "M7lc1UVf-VE", "Making of")
        val activity = Robolectric.buildActivity(YoutubeVideoPlayerActivity::class.java, intent).setup().get()
        assertEquals("M7lc1UVf-VE", activity.videoId)
        // A dynamic proxy whose every method returns null; a call to a method that returns a
        // primitive would throw NullPointerException.
        val youTubePlayer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(YouTubePlayer::class.java)) { _, _, _ -> null } as YouTubePlayer
        // Raises the error through the listener directly, as the player would report a video it
        // cannot find.
        YoutubePlayerListener(activity).onError(youTubePlayer, PlayerConstants.PlayerError.VIDEO_NOT_FOUND)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle()
        // The dialog's positive button finishes the player activity.
        assertTrue(activity.isFinishing)
    }
}
