package li.yapp.sdk.routing

import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.settleUntil
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.FullScreenFragmentActivity
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.start.AppRunner
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeActionDispatcherTest {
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
     * First YLCustomDetailFragment in the tree, parent before children, added fragments only.
     */
    private fun findFragment(fm: FragmentManager): YLCustomDetailFragment? =
        fm.fragments.firstNotNullOfOrNull { f: Fragment ->
            f as? YLCustomDetailFragment ?: if (f.isAdded) findFragment(f.childFragmentManager) else null
        }

    /** Opens the Web tab and follows a link of its page as the web view hands it over. */
    private fun followLinkOfWebPage(link: String): YLMainActivity {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "Web" in AppRunner.texts(root) }
        tap(root, "Web")
        // Waits only for the client to be set, not for a page load, since the link is handed over
        // directly.
        settleUntil { findFragment(activity.supportFragmentManager)?.webView?.webViewClient != null }
        val webView = findFragment(activity.supportFragmentManager)!!.webView!!
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        // The returned flag is not checked; the tests look only at what the link does.
        webView.webViewClient.shouldOverrideUrlLoading(webView, request)
        return activity
    }

    @Test
    fun copyLinkOfTheWebPagePutsItsTextOnTheClipboard() {
        val activity = followLinkOfWebPage("native://copy?text=Hello")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip may be written after the handler returns, so the test polls for it.
        settleUntil { clipboard.primaryClip != null }
        assertEquals("Hello", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }

    @Test
    fun fullScreenLinkOpensTheServerPathInAFullScreenActivity() {
        // The url parameter is percent-encoded; decoded it is the relative path
        // /api/content/web.html.
        val activity = followLinkOfWebPage("native://full_screen?url=%2Fapi%2Fcontent%2Fweb.html")
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // started rather than read again.
        settleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(FullScreenFragmentActivity::class.java.name, started?.component?.className)
        val args = started!!.getBundleExtra("fragmentArguments")!!
        // The relative path is expected joined to the server base, under the fragment's URL
        // argument.
        assertEquals(server.url() + "/api/content/web.html", args.getString(FeatureScreenFactory.ARGS_URL))
    }

    @Test
    fun openBrowserLinkStartsTheBrowserOutsideTheApp() {
        // The url parameter is expected decoded into the intent's data string.
        val activity = followLinkOfWebPage("native://open_browser?url=https%3A%2F%2Fexample.com%2F")
        var started: Intent? = null
        settleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_VIEW, started?.action)
        assertEquals("https://example.com/", started?.dataString)
        // Masking tests only the new-task bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
