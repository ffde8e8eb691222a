/*
 * Checks under Robolectric that the app's More list opens the legal texts, using a local content
 * server for its data. The server is started once before the class and stopped after it. The
 * endpoint system property is then cleared, because system properties live for the whole JVM and
 * would otherwise carry over into later test classes.
 */
package li.yapp.sdk.features.legal

import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YLLegalFragmentTest {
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
    fun moreListOpensTheLegalTexts() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        // Waits for the launcher screen to show More before tapping it, since a tap on a screen
        // that is still loading would find no view.
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Shops" in AppRunner.texts(root) }
        // the legal item is in the lower part of the More list
        AppRunner.scrollToAndTap(root, "Terms")
        settleUntil { "Privacy policy" in AppRunner.texts(root) }
        val texts = AppRunner.texts(root)
        // The dump of all texts on screen is the failure message, so a missing text shows what the
        // screen held instead.
        assertTrue(texts.toString(), texts.containsAll(listOf("Terms of use", "By using this app you agree to these terms.", "Privacy policy")))
        // The item's own label, not the page's heading, becomes the navigation bar title.
        assertEquals("Terms", activity.viewModel.navigationBarTitle.value)
    }
}
