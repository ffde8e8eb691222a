/*
 * Opens My page from the More list and checks that it loads the member page named by its settings
 * into a nested web view. The fragments are found by a recursive search through the fragment
 * managers. The loaded URL is read from the web view's shadow, so the check needs no network page
 * content. The content server runs once per class, and its endpoint property is cleared after it
 * stops.
 */
package li.yapp.sdk.features.point1

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.point1.presentation.view.YLMypageFragment
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YLMypageFragmentTest {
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
     * Searches fragments depth first for one of type. It descends only into fragments that are
     * added, and returns null when nothing matches.
     */
    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { f ->
            if (type.isInstance(f)) type.cast(f) else if (f.isAdded) find(f.childFragmentManager, type) else null
        }

    @Test
    fun membersTabShowsTheMemberPageOfItsSettings() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        AppRunner.tap(root, "More")
        AppRunner.scrollToAndTap(root, "My page")
        settleUntil { find(activity.supportFragmentManager, YLMypageFragment::class.java) != null }
        val mypage = find(activity.supportFragmentManager, YLMypageFragment::class.java)!!
        // data/api/content/mypage.json names the member page
        val page = server.url() + "/api/content/mypage/member.html"
        // Returns the URL last loaded into the web view of the detail fragment nested inside My
        // page, or null while that fragment or its web view does not exist yet.
        fun shown() = find(mypage.childFragmentManager, YLCustomDetailFragment::class.java)?.webView?.let { shadowOf(it).lastLoadedUrl }
        // Waits for the exact URL, so a page that is still loading another address keeps the wait
        // going.
        settleUntil { shown() == page }
        assertEquals(page, shown())
    }
}
