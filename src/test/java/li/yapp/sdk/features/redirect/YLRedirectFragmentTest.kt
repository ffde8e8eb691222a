/*
 * Checks that the More list's Go to item fetches a redirect document from the content server and
 * runs the location the document names. The run is observed through its visible effect, text
 * copied to the clipboard. The server runs once per class, and its endpoint property is cleared
 * after it stops.
 */
package li.yapp.sdk.features.redirect

import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.settleUntil
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.start.AppRunner
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YLRedirectFragmentTest {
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
    fun redirectItemRunsTheLocationTheServerGivesForIt() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Go to" in AppRunner.texts(root) }
        tap(root, "Go to")
        // data/api/tab/redirect/r1.json leads to native://copy?text=Redirected
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard stays empty until the redirect has been fetched and its location run, so
        // waiting on it waits for the whole chain.
        settleUntil { clipboard.primaryClip != null }
        // Only the first clip item is read, and its text must be exactly the value the location
        // carries.
        assertEquals("Redirected", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }
}
