/*
 * Follows a PDF link from the Web tab's page and checks that the app shows the document as page
 * images. The link goes straight to the web view client as a main-frame request, which must claim
 * it. The PDF fragment then renders through ShadowPdfRenderer, so the page count comes from the
 * MediaBox entries of the served guide.pdf.
 */
package li.yapp.sdk.features.webview

import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.sdk.features.webview.presentation.view.YLPDFFragment
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Both shadows are needed, as the renderer's openPage extracts the Page shadow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class YLPDFFragmentTest {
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
     * First fragment of type T in the order all lists them; null if none.
     */
    private inline fun <reified T : Fragment> find(fm: FragmentManager): T? = all(fm).firstNotNullOfOrNull { it as? T }

    /**
     * Flattens the tree parent first, reading child managers only of added fragments.
     */
    private fun all(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { f -> listOf(f) + if (f.isAdded) all(f.childFragmentManager) else emptyList() }

    @Test
    fun pdfLinkOfTheWebTabOpensThePdfPages() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "Web" in AppRunner.texts(root) }
        tap(root, "Web")
        // Any loaded URL will do; the test needs only the web view and its client in place.
        settleUntil { find<YLCustomDetailFragment>(activity.supportFragmentManager)?.webView?.let { shadowOf(it).lastLoadedUrl } != null }
        val webView = find<YLCustomDetailFragment>(activity.supportFragmentManager)!!.webView!!

        val link = Uri.parse(server.url() + "/api/content/guide.pdf")
        val request = object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the client handles the link itself instead of letting the web view load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        // The view is taken as a ScrollView whose first child is a LinearLayout of page views; the
        // wait ends once one page is added.
        settleUntil { find<YLPDFFragment>(activity.supportFragmentManager)?.view?.let { ((it as ScrollView).getChildAt(0) as LinearLayout).childCount > 0 } == true }
        val fragment = find<YLPDFFragment>(activity.supportFragmentManager)
        assertNotNull(fragment)
        val pages = (fragment!!.requireView() as ScrollView).getChildAt(0) as LinearLayout
        // One page holds only if the served file has exactly one MediaBox the shadow matches.
        assertEquals(1, pages.childCount)
        assertTrue(pages.getChildAt(0) is ImageView)
    }
}
