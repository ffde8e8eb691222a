/*
 * Opens the home slideshows from the More list under Robolectric against a local content server.
 * It checks that the mosaic and circle slideshows load their pictures and move on, also past a
 * picture that cannot be loaded, and that the flip slideshow turns its pictures and opens the
 * shown picture's link. It also checks that an unreachable feed shows a reload snackbar whose
 * button loads the slideshow once the server is back. Image caches are cleared before each test,
 * and slideshows are awaited by running frames so their views are laid out before pictures arrive.
 * Private index fields are read by reflection to see which picture is shown.
 */
package li.yapp.sdk.features.animationlayout

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import coil3.SingletonImageLoader
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.core.presentation.view.FullScreenFragmentActivity
import li.yapp.sdk.features.animationlayout.presentation.view.YLHomeFlipAnimationFragment
import li.yapp.sdk.features.animationlayout.presentation.view.YLHomeFragment
import li.yapp.sdk.fragment.home.YLHomeCircleFadeFragment
import li.yapp.sdk.fragment.home.YLHomeMosaicFragment
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.framesUntil
import li.yapp.start.AppRunner.settleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeSlideshowTest {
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

    /** Pictures that an earlier test left in the image cache would come in at once. */
    @Before
    fun forgetPictures() {
        // Both caches of the app's single Coil loader are cleared; either may be absent, hence the
        // safe calls.
        SingletonImageLoader.get(RuntimeEnvironment.getApplication()).apply {
            memoryCache?.clear()
            diskCache?.clear()
        }
    }

    private fun open(tab: String): FragmentActivity {
        // Each call launches the app afresh, so a test that opens two tabs gets two activities.
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as FragmentActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        AppRunner.tap(root, "More")
        // The entry may lie below the fold of the More list, hence the scroll before the tap.
        AppRunner.scrollToAndTap(root, tab)
        return activity
    }

    /**
     * The home fragment may be added at the top level or one level down as a child; nothing deeper
     * is searched.
     */
    private fun home(activity: FragmentActivity): YLHomeFragment? =
        activity.supportFragmentManager.fragments.firstNotNullOfOrNull { f ->
            f as? YLHomeFragment ?: f.childFragmentManager.fragments.firstNotNullOfOrNull { it as? YLHomeFragment }
        }

    /**
     * Waits for the slideshow, running frames without pause, so that its view is laid out before
     * its pictures come in (as on a phone, where a frame comes every 16 ms).
     */
    private inline fun <reified T> slideshow(activity: FragmentActivity): T? {
        // Takes only the home fragment's first child, and only once it is of type T and laid out
        // with a width above zero; the reified T is what makes the is check possible.
        val shown = { home(activity)?.childFragmentManager?.fragments?.firstOrNull()?.takeIf { it is T && (it.view?.width ?: 0) > 0 } as T? }
        framesUntil { shown() != null }
        return shown()
    }

    /**
     * Throws NoSuchFieldException if the class has no field of that name, and
     * IllegalArgumentException if the field is not an int.
     */
    private fun intField(target: Any, name: String): Int =
        target.javaClass.getDeclaredField(name).apply { isAccessible = true }.getInt(target)

    @Test
    fun mosaicSlideshowLoadsItsPicturesAndMovesOn() {
        val activity = open("Slides")
        val mosaic = slideshow<YLHomeMosaicFragment>(activity)
        assertNotNull("no mosaic slideshow", mosaic)
        // framesUntil returns whether the condition came true, so the assertion fails rather than
        // hangs.
        assertTrue("the slideshow did not move to its second picture", framesUntil { intField(mosaic!!, "currentIndex") == 1 })
    }

    @Test
    fun circleSlideshowFadesToTheNextPicture() {
        val activity = open("Circles")
        val circles = slideshow<YLHomeCircleFadeFragment>(activity)
        assertNotNull("no circle slideshow", circles)
        assertTrue("the slideshow did not move to its second picture", framesUntil { intField(circles!!, "index") == 1 })
    }

    @Test
    fun aPictureThatCannotBeLoadedIsPassedOverByTheMosaicAndCircleSlideshows() {
        server.documents["/api/content/slideshow/spring"] = server.document("/api/content/slideshow/spring")!!
            .replace("{{server}}", server.url()).replace("slide1.png", "missing.png")
        try {
            val mosaic = slideshow<YLHomeMosaicFragment>(open("Slides"))
            assertTrue("the mosaic slideshow stopped at the missing picture", framesUntil { intField(mosaic!!, "currentIndex") == 1 })
            val circles = slideshow<YLHomeCircleFadeFragment>(open("Circles"))
            assertTrue("the circle slideshow stopped at the missing picture", framesUntil { intField(circles!!, "index") == 1 })
        } finally {
            // In finally, so the changed feed never reaches the other tests.
            server.documents.remove("/api/content/slideshow/spring")
        }
    }

    @Test
    fun flipSlideshowTurnsToTheNextPictureAndOpensTheShownLink() {
        val activity = open("Flips")
        val flip = slideshow<YLHomeFlipAnimationFragment>(activity)
        assertNotNull("no flip slideshow", flip)
        val image = flip!!.requireView() as ImageView
        assertTrue("no picture shown", framesUntil { image.drawable != null })
        assertTrue("the slideshow did not turn to its second picture", framesUntil { intField(flip, "index") == 1 })
        image.performClick()
        // The second picture has no link, so clicking it starts no activity.
        assertNull("the second picture has no link", shadowOf(activity).nextStartedActivity)
        // Index 0 again means the show has wrapped past its last picture.
        assertTrue("the slideshow did not come round", framesUntil { intField(flip, "index") == 0 })
        image.performClick()
        // The first picture's link opens a full-screen activity; the wait is up to 5_000 ms.
        assertEquals(FullScreenFragmentActivity::class.java.name, AppRunner.awaitNextActivity(activity, 5_000)?.component?.className)
    }

    @Test
    fun unreachableServerShowsTheReloadSnackbarWhoseButtonLoadsTheSlideshowOnceTheServerIsBack() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as FragmentActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        AppRunner.tap(root, "More")
        // Read before stopping, so the server can come back at the address the app already uses.
        val port = java.net.URI(server.url()).port
        // The More list has already loaded, so only the slideshow's feed request fails.
        server.stop()
        try {
            AppRunner.scrollToAndTap(root, "Slides")
            // The error text is matched by its start only.
            settleUntil { AppRunner.texts(root).any { it.startsWith("データを読み込めませんでした") } }
            assertTrue(AppRunner.texts(root).any { it.startsWith("データを読み込めませんでした") })
            // No slideshow fragment is added without its feed.
            assertTrue("no slideshow without its feed", home(activity)!!.childFragmentManager.fragments.isEmpty())
        } finally {
            // In finally, so the server is back for the remaining tests even if an assertion above
            // fails.
            server = ContentServer.start(port)
        }
        // The reload button is found by its text from the string resources; first throws if no
        // button has it.
        AppRunner.buttons(root).first { it.text == activity.getString(R.string.common_text_reload) }.performClick()
        assertNotNull("the slideshow once its feed is read", slideshow<YLHomeMosaicFragment>(activity))
        settleUntil { AppRunner.texts(root).none { it.startsWith("データを読み込めませんでした") } }
        assertTrue(AppRunner.texts(root).none { it.startsWith("データを読み込めませんでした") })
    }
}
