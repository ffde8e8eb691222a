/*
 * Tests the catalog tab against the class's local content server. openCatalog launches the app,
 * goes through More › Catalog and waits until the navigation fragment's content is a
 * YLProductFragment. One test taps the second grid cell and checks the detail page that it opens.
 * The other stops the server and reloads the list to reach the offline screen, then restarts the
 * server and taps its reload button.
 */
package li.yapp.sdk.features.catalog

import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.settleUntil
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.catalog.presentation.view.YLProductDetailFragment
import li.yapp.sdk.features.catalog.presentation.view.YLProductFragment
import li.yapp.start.AppRunner
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogTabTest {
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

    private fun openCatalog(): YLMainActivity {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Catalog" in AppRunner.texts(root) }
        tap(root, "Catalog")
        // The wait is on the fragment rather than on a text, because the products arrive later;
        // each test waits for them itself.
        settleUntil { activity.navigationFragment?.currentContentFragment is YLProductFragment }
        return activity
    }

    @Test
    fun catalogListsTheServersProductsAndOpensTheDetailOfOne() {
        val activity = openCatalog()
        val root = activity.window.decorView
        settleUntil { "Blue Notebook" in AppRunner.texts(root) }
        assertTrue(AppRunner.texts(root).toString(), AppRunner.texts(root).containsAll(listOf("Red Mug", "Green Tote", "Blue Notebook")))

        val grid = root.requireViewById<GridView>(R.id.grid)
        // Position 1 is the second cell, so the detail pager must open on index 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1L)
        // The purchase button's label marks that the detail toolbar is built.
        settleUntil { "購入する" in AppRunner.texts(root) }
        val detail = activity.navigationFragment!!.currentContentFragment as YLProductDetailFragment
        assertEquals(1, detail.binding.pager.currentItem)
        // the page on screen is the second product's first page, with its purchase link as share URL
        assertEquals("https://shop.example.com/p2", detail.viewModel().shareUrl)
        // The toolbar holds exactly two buttons, the purchase link first and Mail second.
        assertEquals(listOf("購入する", "Mail"), (0 until detail.binding.toolbarCells.childCount).map { (detail.binding.toolbarCells.getChildAt(it) as Button).text.toString() })
    }

    @Test
    fun failedCatalogRequestOffersReloadThatLoadsTheProducts() {
        val activity = openCatalog()
        val root = activity.window.decorView
        settleUntil { "Red Mug" in AppRunner.texts(root) }
        val list = activity.navigationFragment!!.currentContentFragment as YLProductFragment
        // The URL is kept so the server can come back on the same port, where the app's endpoint
        // still points.
        val url = server.url()
        server.stop()
        // Reloading directly while the server is down makes the request fail, with no new screen
        // to wait for.
        list.reloadData()
        settleUntil { root.context.getString(R.string.common_text_reload) in AppRunner.texts(root) }
        assertTrue(AppRunner.texts(root).contains(root.context.getString(R.string.offline_error_message)))

        server = ContentServer.start(java.net.URI(url).port)
        val reload = root.findViewsWithText(root.context.getString(R.string.common_text_reload))
        assertTrue("no reload button", reload.isNotEmpty())
        reload.first().performClick()
        // The wait also requires the reload label to be gone, so it ends only once the list has
        // replaced the error screen.
        settleUntil { "Red Mug" in AppRunner.texts(root) && root.context.getString(R.string.common_text_reload) !in AppRunner.texts(root) }
        assertTrue(AppRunner.texts(root).containsAll(listOf("Red Mug", "Green Tote")))
    }
}

/**
 * Wraps the platform's findViewsWithText, which fills a list passed in, into a call that returns
 * the matches; FIND_VIEWS_WITH_TEXT matches views by their text.
 */
private fun View.findViewsWithText(text: String): List<View> =
    ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
