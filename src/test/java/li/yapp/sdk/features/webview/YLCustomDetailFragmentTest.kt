/*
 * Checks the Web tab's detail fragment: it loads the page its settings name, and its two
 * JavaScript bridges reach the app. Analytics events must arrive in Firebase, and form inputs must
 * be stored and then filled back. Each test starts the app afresh through openWebTab. It calls the
 * bridges by reflection on the objects the shadow web view holds, as a page's script calls them by
 * name.
 */
package li.yapp.sdk.features.webview

import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.settleUntil
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import contentserver.ContentServer
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.core.domain.entity.WebFormAutoCompleteField
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.start.AppRunner
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YLCustomDetailFragmentTest {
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
     * First YLCustomDetailFragment in the tree, parent before children, searching child managers
     * of added fragments only.
     */
    private fun findFragment(fm: FragmentManager): YLCustomDetailFragment? =
        fm.fragments.firstNotNullOfOrNull { f: Fragment ->
            f as? YLCustomDetailFragment ?: if (f.isAdded) findFragment(f.childFragmentManager) else null
        }

    /**
     * Launches the app, taps Web and waits for web.html to load. If settleUntil gave up, the
     * assertion fails, so the fragment returned is the one that loaded that page.
     */
    private fun openWebTab(): YLCustomDetailFragment {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "Web" in AppRunner.texts(root) }
        tap(root, "Web")
        val page = server.url() + "/api/content/web.html"
        settleUntil { findFragment(activity.supportFragmentManager)?.webView?.let { shadowOf(it).lastLoadedUrl } == page }
        val fragment = findFragment(activity.supportFragmentManager)
        assertEquals(page, fragment?.webView?.let { shadowOf(it).lastLoadedUrl })
        return fragment!!
    }

    @Test
    fun webTabLoadsThePageOfItsSettingsAndItsBridgesReachTheApp() {
        val fragment = openWebTab()
        val webView = fragment.webView!!
        assertTrue(fragment.swipeLayout!!.isEnabled)

        val analytics = shadowOf(webView).getJavascriptInterface("YLFirebaseAnalytics")
        // getJavascriptInterface returns a plain object, so logEvent is looked up by name with its
        // two strings: event name and a JSON object of parameters.
        analytics.javaClass.getMethod("logEvent", String::class.java, String::class.java)
            .invoke(analytics, "web_button", """{"screen":"web","count":2}""")
        // The last recorded event is the name and bundle from this call; the JSON number 2 must
        // arrive as an Int for getInt to return it.
        val (name, params) = Firebase.analytics.events.last()
        assertEquals("web_button", name)
        assertEquals("web", params?.getString("screen"))
        assertEquals(2, params?.getInt("count"))
    }

    @Test
    fun sentFormInputsAreStoredAndFilledIntoTheSamePage() {
        val fragment = openWebTab()
        val webView = fragment.webView!!
        val page = server.url() + "/api/content/web.html"
        val bridge = shadowOf(webView).getJavascriptInterface("YLWebForm")
        // save takes the page URL and a JSON array of itemKey and value objects; both come back,
        // in order, as fields of that URL.
        bridge.javaClass.getMethod("save", String::class.java, String::class.java)
            .invoke(bridge, page, """[{"itemKey":"nickname","value":"Ann B"},{"itemKey":"other","value":"x"}]""")
        // The store may complete after save returns, so the test polls; loadFields suspends, hence
        // runBlocking.
        settleUntil { runBlocking { fragment.webFormAutoCompleteRepository.loadFields(page) }.isNotEmpty() }
        assertEquals(
            listOf(WebFormAutoCompleteField("nickname", "Ann B"), WebFormAutoCompleteField("other", "x")),
            runBlocking { fragment.webFormAutoCompleteRepository.loadFields(page) },
        )

        // the page reports its inputs: only the saved one it has is filled
        bridge.javaClass.getMethod("fill", String::class.java, String::class.java).invoke(bridge, page, """["nickname"]""")
        // The fill answer reaches the page as a javascript: URL loaded into the web view.
        settleUntil { shadowOf(webView).lastLoadedUrl.contains("javascript:") }
        val script = shadowOf(webView).lastLoadedUrl
        // The saved value is expected URL-encoded, the space as %20, then Base64-encoded inside
        // the script.
        val encodedValue = android.util.Base64.encodeToString("Ann%20B".toByteArray(), android.util.Base64.DEFAULT)
        assertTrue(script, script.contains(encodedValue))
    }
}
