/*
 * Tests the point card screen: the member card with its barcode and QR code, the brightness
 * toggle, and logout and login again. A second test runs the card's view model alone against a
 * guest document. The card is reached by starting the main activity directly, not through the
 * launcher intent. Logout is checked through the document the content server stores at the card's
 * path, which the test clears before logging in again. The server runs once per class, and its
 * endpoint property is cleared after it stops.
 */
package li.yapp.sdk.features.point2

import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.settleUntil
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFragment
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel
import li.yapp.start.AppRunner
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YLPointCardFragmentTest {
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
     * Collects view and every descendant of type in pre-order, the parent before its children and
     * children in index order. The result's order therefore follows the layout's order.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), type) } else emptyList())

    @Test
    fun cardTabShowsTheMembersCardWithItsCodesAndLogoutEndsTheLogin() {
        // Builds the main activity directly, skipping the launcher and splash path that the other
        // tests go through.
        val activity = Robolectric.buildActivity(YLMainActivity::class.java).setup().get()
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Card" in AppRunner.texts(root) }
        tap(root, "Card")
        settleUntil { "1280 pt" in AppRunner.texts(root) }

        val fragment = activity.navigationFragment!!.currentContentFragment as YLPointCardFragment
        val texts = AppRunner.texts(fragment.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Sample Member", "1280 pt", "1234567890128")))
        // the visible code's number shows; the QR code's does not
        assertTrue(texts.toString(), "MEMBER-1234567890128" !in texts)
        val codes = views(fragment.requireView(), ImageView::class.java)
        // The two images come in layout order, barcode first and QR code second, and are told
        // apart by their content descriptions.
        assertEquals(listOf("code128", "qr"), codes.map { it.contentDescription })
        // A drawable with positive width shows that each code was actually rendered, not just that
        // its view exists.
        assertTrue(codes.all { it.drawable != null && it.drawable.intrinsicWidth > 0 })

        // a tap on the card brightens the screen for the code reader, a second one restores it
        fragment.requireView().performClick()
        // The tap toggles the brightness state; the second tap below returns it to Default.
        assertEquals(YLPointCardViewModel.BrightnessState.High, fragment.viewModel.brightnessState.value)
        fragment.requireView().performClick()
        assertEquals(YLPointCardViewModel.BrightnessState.Default, fragment.viewModel.brightnessState.value)

        views(fragment.requireView(), TextView::class.java).first { it.text == "Log out" }.performClick()
        settleUntil { "Log in to show your member card." in AppRunner.texts(fragment.requireView()) }
        assertTrue(AppRunner.texts(fragment.requireView()).toString(), "1280 pt" !in AppRunner.texts(fragment.requireView()))
        // After logout, the document the server holds at the card's path carries authentication
        // false, so the logout was sent to the server.
        assertTrue(server.document("/api/content/pointcard/member1")!!.contains("\"authentication\":false"))

        // logged in again, the card's link answers a tap again
        server.documents.remove("/api/content/pointcard/member1")
        // Ends the login directly on the view model, in place of going through the login page.
        fragment.viewModel.finishLogin(isLoggedIn = true, isInMainActivity = true)
        settleUntil { "1280 pt" in AppRunner.texts(fragment.requireView()) }
        views(fragment.requireView(), TextView::class.java).first { it.text == "Log out" }.performClick()
        settleUntil { "Log in to show your member card." in AppRunner.texts(fragment.requireView()) }
        assertTrue(server.document("/api/content/pointcard/member1")!!.contains("\"authentication\":false"))
    }

    @Test
    fun cardOfAGuestShowsTheLoginPromptNotTheCard() {
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        // The repository is built from the app component's service, so the view model can run
        // without any fragment or activity.
        val repository = li.yapp.sdk.features.point2.data.YLPointCardRepository(
            (application as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent()
                .let { it as di.ApplicationComponent }.ylService.get()
        )
        val viewModel = YLPointCardViewModel(application, repository).apply {
            // The URL is relative, with no leading slash, and names the guest card document on the
            // server.
            url = "api/content/pointcard/guest"
            sizeFactor = 1f
        }
        viewModel.reloadData(reload = false, silent = false)
        settleUntil { viewModel.screen.value is YLPointCardViewModel.Screen.NotLoggedIn }
        val screen = viewModel.screen.value as YLPointCardViewModel.Screen.NotLoggedIn
        assertEquals("api/content/pointcard/login.html", screen.authInfo.loginUrl)
        // While a guest is shown the login prompt, the state stays Loading and no card is set.
        assertTrue(viewModel.state.value is YLPointCardViewModel.State.Loading)
        assertEquals(null, viewModel.card.value)
    }
}
