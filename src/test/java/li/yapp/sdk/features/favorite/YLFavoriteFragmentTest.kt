/*
 * Runs the favourites feature end to end against a local content server. One test marks a shop as
 * a favourite, opens Favorites from the end of the More list, and taps the entry to check the
 * detail screen and an analytics event. The other test stops the server to get the offline error,
 * then restarts it and reloads. The companion starts the server once and keeps its port, so that
 * restartServer, which runs after each test, can bring up a fresh server at the same address the
 * app already uses. openMore and tapFavorites are the navigation steps both tests share.
 */
package li.yapp.sdk.features.favorite

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.FullScreenFragmentActivity
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.favorite.presentation.view.YLFavoriteFragment
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YLFavoriteFragmentTest {
    companion object {
        private lateinit var server: ContentServer
        /**
         * Port of the first server, which every restart reuses so the endpoint property stays
         * valid.
         */
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppRunner.startServer()
            port = java.net.URI(server.url()).port
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    /** A fresh server for each test: no favourites. */
    @After
    fun restartServer() {
        server.stop()
        // Because the port is the same, the app keeps reaching the server without a new endpoint.
        server = ContentServer.start(port)
    }

    /**
     * Launches the app from the launcher intent and takes the last activity started as the main
     * screen. It then waits for the More tab to show its Shops row.
     */
    private fun openMore(): YLMainActivity {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Shops" in AppRunner.texts(root) }
        return activity
    }

    /** Scrolls the More list to its end, where the favourites' row is, and taps it. */
    private fun tapFavorites(root: View) {
        // Collects every Compose semantics node that has both ScrollToIndex and ScrollBy, which
        // marks a scrollable list. It searches all Compose roots found anywhere below the given
        // view, recursing through each ViewGroup.
        fun lists(v: View): List<SemanticsNode> {
            fun walk(n: SemanticsNode): List<SemanticsNode> =
                (if (n.config.getOrNull(SemanticsActions.ScrollToIndex) != null && n.config.getOrNull(SemanticsActions.ScrollBy) != null) listOf(n) else emptyList()) + n.children.flatMap(::walk)
            return (if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList())
        }
        // Scrolling each list by 100 000 pixels goes past any real length, which brings the last
        // row, Favorites, on screen so it can be found by its text.
        lists(root).forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f) }
        settleUntil { "Favorites" in AppRunner.texts(root) }
        tap(root, "Favorites")
    }

    @Test
    fun aShopMarkedFavouriteIsListedAndOpensItsScreen() {
        val activity = openMore()
        val root = activity.window.decorView
        tap(root, "Shops")
        // The wait lasts until the list holds 9 shops, and position 4 is the shop whose welcome
        // text the next wait checks for.
        settleUntil { root.findViewById<ListView>(R.id.shop_list)?.adapter?.count == 9 }
        root.requireViewById<ListView>(R.id.shop_list).performItemClick(null, 4, 4L)
        settleUntil { "Welcome to Marunouchi Shop." in AppRunner.texts(root) }
        root.requireViewById<Button>(R.id.shop_favorite).performClick()
        // The favourite is stored on the server, so the test polls the server's /api/favorite
        // document until it contains the shop's id.
        settleUntil { server.document("/api/favorite")!!.contains("shop-marunouchi") }

        // Pops the shop detail to return to the More tab.
        activity.navigationFragment!!.popFragment()
        settleUntil { "Shops" in AppRunner.texts(root) }
        tapFavorites(root)
        // The wait needs both the fragment type and its loaded row, because the list arrives after
        // the fragment is shown.
        settleUntil { activity.navigationFragment?.currentContentFragment is YLFavoriteFragment && "Marunouchi Shop" in AppRunner.texts(root) }
        val favorites = activity.navigationFragment!!.currentContentFragment as YLFavoriteFragment
        assertTrue(AppRunner.texts(favorites.requireView()).contains("Marunouchi Shop"))

        // a tap opens the shop's detail over the main screen, and is tracked
        favorites.requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.favorite_list).getChildAt(0).performClick()
        settleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Each event is destructured as a pair whose second part is the parameter bundle; its
        // label must be the shop's id.
        assertTrue(Firebase.analytics.events.any { (_, params) -> params?.getString("label") == "shop-marunouchi" })
        val screen = AppRunner.launch(shadowOf(activity).nextStartedActivity, 0).single()
        assertTrue(screen is FullScreenFragmentActivity)
        val card = screen.window.decorView.requireViewById<View>(R.id.shop_detail_card)
        settleUntil { "Welcome to Marunouchi Shop." in AppRunner.texts(card) }
        assertTrue(AppRunner.texts(card).toString(), AppRunner.texts(card).containsAll(listOf("Marunouchi Shop", "Hours: 10:00-21:00", "Phone: 03-0000-0003", "お気に入りから削除")))
        // The detail screen's own shop list is expected to be empty.
        assertEquals(0, screen.window.decorView.requireViewById<ListView>(R.id.shop_list).adapter.count)
    }

    @Test
    fun aListThatCannotBeLoadedShowsTheErrorAndReloads() {
        val activity = openMore()
        val root = activity.window.decorView
        // Stopping the server before the tap makes the favourites request fail, so the offline
        // message shows.
        server.stop()
        tapFavorites(root)
        val offline = root.context.getString(R.string.offline_error_message)
        settleUntil { offline in AppRunner.texts(root) }
        assertTrue(AppRunner.texts(root).toString(), offline in AppRunner.texts(root))

        // A server on the same port makes the reload reach it, and restartServer stops this
        // instance after the test.
        server = ContentServer.start(port)
        val favorites = activity.navigationFragment!!.currentContentFragment as YLFavoriteFragment
        val reload = root.context.getString(R.string.common_text_reload)
        // The reload button is matched by the text of its string resource.
        AppRunner.buttons(favorites.requireView()).first { it.text == reload }.performClick()
        // A fresh server has no favourites, so a successful reload shows the empty message.
        settleUntil { root.context.getString(R.string.favorite_empty) in AppRunner.texts(root) }
        assertTrue(offline !in AppRunner.texts(root))
    }
}
