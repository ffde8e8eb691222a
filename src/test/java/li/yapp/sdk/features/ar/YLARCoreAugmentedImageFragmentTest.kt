/*
 * Opens the AR screen from the More list with the camera permission granted and checks what
 * happens when the test camera sees an image. An image the screen does not know is not recognised,
 * while a known one shows its title and starts its movie from the content server with
 * play-when-ready set.
 */
package li.yapp.sdk.features.ar

import android.Manifest
import androidx.media3.ui.PlayerView
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.ar.arcore.AugmentedImageCamera
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YLARCoreAugmentedImageFragmentTest {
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

    @Test
    fun recognisedImagePlaysItsMovie() {
        // Granted before launch, so opening the screen asks for no permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val root = AppRunner.launch(AppRunner.launcherIntent()).last().window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        AppRunner.tap(root, "More")
        AppRunner.scrollToAndTap(root, "AR")
        settleUntil { "Point the camera at an image" in AppRunner.texts(root) }
        // see returns false for an image that is not among the screen's targets.
        assertFalse("an image of no screen is not recognised", AugmentedImageCamera.see("someone-elses-poster"))
        // Retried until the screen is ready to recognise its image.
        settleUntil { AugmentedImageCamera.see("spring-poster") }
        settleUntil { "Spring poster movie" in AppRunner.texts(root) }
        // Both lookups throw if the screen has no movie view or no player set on it.
        val player = root.findViewById<PlayerView>(R.id.movie_view)!!.player!!
        // The movie's address is resolved against the content server's URL.
        assertEquals(server.url() + "/api/content/video/tour.mp4", player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
    }
}
