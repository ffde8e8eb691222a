/*
 * Drives the app under Robolectric against a local ContentServer to check the scroll menu reached
 * through More › Pick up. One server serves the whole class, so the tests share its documents and
 * must undo any override they make. Each test calls openMore, taps Compose nodes through tap, and
 * finds the menu and its shown page by walking nested fragment managers. Waits poll with
 * settleUntil, which returns silently when time runs out, so the assertion after each wait is what
 * reports a failure.
 */
package li.yapp.sdk.features.scrollmenu

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentManager
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.news.presentation.view.YLPrSearchActivity
import li.yapp.sdk.features.notification.presentation.view.YLNotificationFragment
import li.yapp.sdk.features.scrollmenu.presentation.view.YLScrollMenuFragment
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.sdk.routing.FeatureScreenFactory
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
class YLScrollMenuFragmentTest {
    companion object {
        /**
         * Shared by every test in the class; the failure test replaces it with a restarted server
         * on the same port.
         */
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
            // Removes the endpoint system property after the server stops, so no value left in
            // this JVM's properties reaches later test classes.
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    /**
     * Polls done after each settle step, up to 200 rounds with a 50 ms real sleep between them, so
     * about ten seconds of sleeping at most. It never throws on timeout.
     */
    private fun settleUntil(done: () -> Boolean) {
        repeat(200) {
            AppRunner.settle(1)
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** Taps the last clickable Compose node that holds [text]. */
    private fun tap(view: View, text: String) {
        // True when the node or any descendant has a Text entry exactly equal to text; a partial
        // match does not count.
        fun holds(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any(::holds)
        // Searches the children before the node itself, so the deepest clickable node holding the
        // text wins over a clickable ancestor that also holds it.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::find)
                ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }
        // Collects every Compose root under v in depth-first view order, the view itself before
        // its children.
        fun roots(v: View): List<RootForTest> =
            (if (v is RootForTest) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        // Where several roots hold a match, the last root in view order is used, for example a
        // Compose view found later in the tree.
        val node = roots(view).mapNotNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }.lastOrNull()
        assertNotNull("no clickable node with $text", node)
        // Runs the node's click lambda directly instead of sending touch events, so nothing about
        // the node's bounds or visibility is checked.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Depth-first through nested fragment managers: each fragment is checked before its own
     * children, and the first scroll menu found is returned.
     */
    private fun FragmentManager.scrollMenu(): YLScrollMenuFragment? =
        fragments.firstNotNullOfOrNull { it as? YLScrollMenuFragment ?: it.childFragmentManager.scrollMenu() }

    /**
     * Null when no child or more than one child is resumed, so a wait on page() keeps polling
     * until exactly one page is shown.
     */
    private fun YLScrollMenuFragment.page() = childFragmentManager.fragments.singleOrNull { it.isResumed }

    /** Starts the app and opens More, where Pick up shows; returns the main screen. */
    private fun openMore(): YLMainActivity {
        // launch returns the started activities, and the last one is taken as the main screen.
        val main = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = main.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Pick up" in AppRunner.texts(root) }
        return main
    }

    @Test
    fun scrollMenuItemsFromTheServerSwitchTheChildScreens() {
        val main = openMore()
        tap(main.window.decorView, "Pick up")
        // Waits until the first item's page, a notification screen, is the menu's resumed child.
        settleUntil { main.supportFragmentManager.scrollMenu()?.page() is YLNotificationFragment }
        val menu = main.supportFragmentManager.scrollMenu()
        assertNotNull("the tab shows no scroll menu", menu)
        // the server's items that have a link, the first one's screen shown
        settleUntil { AppRunner.texts(menu!!.requireView()).containsAll(listOf("News", "Web", "About", "Weekend sale")) }
        val texts = AppRunner.texts(menu!!.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("News", "Web", "About", "Weekend sale")))
        // The server's item without a link gets no menu entry.
        assertTrue(!texts.contains("No link"))
        assertTrue(menu.page() is YLNotificationFragment)

        tap(menu.requireView(), "Web")
        settleUntil { menu.page() is YLCustomDetailFragment }
        val page = menu.page()
        assertTrue("page: $page", page is YLCustomDetailFragment)
        // the page shows its own item's address, not the menu's
        assertEquals("api/content/web.html", page!!.requireArguments().getString(FeatureScreenFactory.ARGS_URL))
    }

    @Test
    fun aMenuWithSearchOnShowsTheSearchBarWhoseTapOpensTheSearch() {
        // Serves a copy of the stock document in which every "loop": false is preceded by
        // "search": true. The finally block drops this entry, so the other tests are not affected
        // by it.
        server.documents["/api/scrollmenu"] = server.document("/api/scrollmenu")!!.replace("\"loop\": false", "\"search\": true, \"loop\": false")
        try {
            val main = openMore()
            val root = main.window.decorView
            tap(root, "Pick up")
            settleUntil { "検索" in AppRunner.texts(root) }
            tap(root, "検索")
            // nextStartedActivity takes the next intent from the shadow's queue of started
            // activities, so the search bar's tap must start the search screen directly.
            assertEquals(YLPrSearchActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        } finally {
            server.documents.remove("/api/scrollmenu")
        }
    }

    @Test
    fun aMenuThatCannotBeLoadedShowsTheReloadSnackbarWhoseButtonLoadsItOnceTheServerIsBack() {
        val main = openMore()
        val root = main.window.decorView
        // The port is read before stopping, so the restart below binds the same address the app
        // already uses.
        val port = java.net.URI(server.url()).port
        server.stop()
        try {
            tap(root, "Pick up")
            settleUntil { AppRunner.texts(root).any { it.startsWith("データを読み込めませんでした") } }
            assertTrue(AppRunner.texts(root).toString(), AppRunner.texts(root).any { it.startsWith("データを読み込めませんでした") })
        } finally {
            // The restart sits in finally, so the server is back even when the wait or the
            // assertion fails; otherwise stopServer and the later tests would meet a stopped
            // server.
            server = ContentServer.start(port)
        }
        // first throws NoSuchElementException if the snackbar shows no reload button, which fails
        // the test.
        AppRunner.buttons(root).first { it.text == main.getString(R.string.common_text_reload) }.performClick()
        settleUntil { AppRunner.texts(root).containsAll(listOf("News", "Web", "About")) }
        assertTrue(AppRunner.texts(root).toString(), AppRunner.texts(root).containsAll(listOf("News", "Web", "About")))
    }
}
