/*
 * Drives the app from the More list into the music playlist and plays a track in the player that
 * opens over the main screen. It then checks how the player's state and layout change on pause,
 * minimize and close. The player fragment sits in the activity's music player container. The
 * checks read the ExoPlayer-style player it exposes, the main view model's UI state and the tab
 * bar's layout, so each step's effect is seen from the outside. The content server runs once per
 * class, and its endpoint property is cleared afterwards.
 */
package li.yapp.sdk.features.music

import android.view.View
import android.view.ViewGroup
import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.viewmodel.YLMainViewModel
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.music.presentation.MusicFragment
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MusicFragmentTest {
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
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches every view under root whose text
     * contains the given text, ignoring case. The first match is clicked, and the test fails with
     * a message when nothing matches.
     */
    private fun click(root: View, text: String) {
        val views = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        assertTrue("no view with $text", views.isNotEmpty())
        views.first().performClick()
    }

    @Test
    fun trackOfThePlaylistPlaysInThePlayerOverTheMainScreen() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        AppRunner.tap(root, "More")
        AppRunner.scrollToAndTap(root, "Music")
        settleUntil { "Evening tea" in AppRunner.texts(root) }
        click(root, "Evening tea")

        val container = activity.musicPlayerContainerView
        // The title must appear inside the player container, not merely in the playlist behind it,
        // before the player fragment can be looked up.
        settleUntil { "Evening tea" in AppRunner.texts(container) }
        val music = activity.supportFragmentManager.findFragmentById(R.id.music_player_container) as MusicFragment
        val player = music.player!!
        // The media item's URI is the running server's URL joined with the track's path, so the
        // track is streamed from the test server.
        assertEquals(server.url() + "/api/content/music/evening.mp3", player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
        assertTrue(activity.viewModel.uiState.value is YLMainViewModel.UiState.Content.MusicPlayer)

        // the play switch shows on while the track plays; turned off, the track pauses
        val playSwitch = container.findViewById<YLLottieSwitchView>(R.id.music_play_switch)!!
        // The switch's animation composition loads asynchronously. Until it is set, progress says
        // nothing, and progress 1 is the switch's fully on end.
        settleUntil { playSwitch.composition != null }
        assertEquals(1f, playSwitch.progress)
        playSwitch.performClick()
        assertFalse(playSwitch.isOn)
        assertFalse(player.playWhenReady)
        click(container, "Minimize")
        // The as? cast yields null when the state is not Main, and assertEquals(true, null) fails,
        // so this checks both the state's type and its visibility.
        assertEquals(true, (activity.viewModel.uiState.value as? YLMainViewModel.UiState.Content.Main)?.isVisible)
        AppRunner.settle()
        // the playlist and the tab bar show, the minimized player above the bar
        assertTrue("Evening tea" in AppRunner.texts(activity.binding.mainActivityContent))
        assertEquals(View.VISIBLE, activity.binding.tabbar.visibility)
        // A bottom margin equal to the tab bar's height places the minimized player directly on
        // top of the bar.
        assertEquals(activity.binding.tabbar.layoutParams.height, (container.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        click(container, "Close player")
        AppRunner.settle()
        // No fragment in the container means closing removed the player rather than only hiding
        // it.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.music_player_container))
        // closed, the player leaves the playlist and the tab bar, where a tab can be chosen
        assertTrue("Evening tea" in AppRunner.texts(activity.binding.mainActivityContent))
        assertEquals(View.VISIBLE, activity.binding.tabbar.visibility)
        AppRunner.tap(activity.binding.tabbar, "Home")
        settleUntil { "Welcome" in AppRunner.texts(activity.binding.mainActivityContent) }
        assertTrue("Welcome" in AppRunner.texts(activity.binding.mainActivityContent))
    }
}
