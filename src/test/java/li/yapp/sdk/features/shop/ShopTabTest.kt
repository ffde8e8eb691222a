/*
 * Exercises the Shops tab under Robolectric against a local ContentServer: how the list orders
 * shops with and without a location, favourites kept by the server, and the map's search list and
 * photo pager. openShops launches the app and waits until the shop fragment's list has rows. rows
 * turns the adapter's cells into strings, so whole lists can be compared at once. The server is
 * restarted on the same port after each test, so every test starts from the same server state.
 */
package li.yapp.sdk.features.shop

import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.settleUntil
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.shop.domain.entity.YLShopListCell
import li.yapp.sdk.features.shop.presentation.view.YLShopFragment
import li.yapp.start.AppRunner
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShopTabTest {
    companion object {
        private lateinit var server: ContentServer
        /**
         * Kept from the first start so each restart binds the same address the app is already
         * configured with.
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
        // A new ContentServer replaces the shared one; the favourite added during a test goes with
        // the old instance.
        server = ContentServer.start(port)
    }

    private fun openShops(): YLMainActivity {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Shops" in AppRunner.texts(root) }
        tap(root, "Shops")
        // Requires at least one row, so tests can read the list and click it right after this
        // returns.
        settleUntil { activity.navigationFragment?.currentContentFragment is YLShopFragment && rows(activity).isNotEmpty() }
        return activity
    }

    /** The list's rows: a header as "# title", a shop as its name with its distance when shown. */
    private fun rows(activity: YLMainActivity): List<String> {
        // Null-safe because it is polled before the shop list view exists; a missing list gives an
        // empty list of rows.
        val list = activity.window.decorView.findViewById<ListView>(R.id.shop_list) ?: return emptyList()
        // Reads the adapter's items rather than the visible child views, so rows that are scrolled
        // off screen are included.
        return (0 until list.adapter.count).map {
            val cell = list.adapter.getItem(it) as YLShopListCell
            // For example, a header cell named 東京都 becomes "# 東京都", and a shop whose distance is
            // "3.7km" becomes "Shibuya Shop 3.7km".
            if (cell.isHeader) "# ${cell.name}" else if (cell.distance.isEmpty()) cell.name else "${cell.name} ${cell.distance}"
        }
    }

    @Test
    fun shopListOpensAShopWhoseFavouriteIsKeptByTheServer() {
        val activity = openShops()
        val root = activity.window.decorView
        // no location: the shops by prefecture in the configured order, those without one last
        assertEquals(
            listOf("# 北海道", "Sapporo Shop", "# 東京都", "Shibuya Shop", "Marunouchi Shop", "# 大阪府", "Umeda Shop", "# その他", "Online Store"),
            rows(activity),
        )

        val list = root.requireViewById<ListView>(R.id.shop_list)
        // Position 4 counts the two header rows before it: "# 北海道", Sapporo, "# 東京都", Shibuya,
        // then Marunouchi Shop.
        list.performItemClick(null, 4, 4L)
        settleUntil { "Welcome to Marunouchi Shop." in AppRunner.texts(root) }
        assertTrue(AppRunner.texts(root).toString(), AppRunner.texts(root).contains("Hours: 10:00-21:00"))

        val favorite = root.requireViewById<Button>(R.id.shop_favorite)
        assertEquals(root.context.getString(R.string.shop_favorite_add), favorite.text.toString())
        favorite.performClick()
        // Adding a favourite puts a favourites section at the top of the list.
        settleUntil { rows(activity).firstOrNull() == "# お気に入り" }
        // Checks the server's own copy of the favourites document, not just the screen.
        assertTrue(server.document("/api/favorite")!!.contains("shop-marunouchi"))
        assertEquals(listOf("# お気に入り", "Marunouchi Shop"), rows(activity).take(2))
        assertEquals(root.context.getString(R.string.shop_favorite_remove), favorite.text.toString())

        favorite.performClick()
        // Once the favourite is removed, the favourites section goes and the list starts with the
        // first prefecture again.
        settleUntil { rows(activity).firstOrNull() == "# 北海道" }
        assertFalse(server.document("/api/favorite")!!.contains("shop-marunouchi"))
        assertEquals(root.context.getString(R.string.shop_favorite_add), favorite.text.toString())
    }

    @Test
    fun withALocationTheNearestShopsComeFirstByDistance() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted before the location is simulated and before the app starts, so
        // the shop list is built with a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Shinjuku: Shibuya is nearer than Marunouchi; Osaka and Sapporo are past the display limit
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 35.690921
                longitude = 139.700258
                time = System.currentTimeMillis()
            }
        )
        val activity = openShops()
        // Only shops within the display limit show a distance, because rows adds a distance only
        // when the cell's distance is non-empty. Umeda, Sapporo and the online store follow
        // without one.
        assertEquals(
            listOf("# 最寄り店舗", "Shibuya Shop 3.7km", "Marunouchi Shop 6.1km", "Umeda Shop", "Sapporo Shop", "Online Store"),
            rows(activity).take(6),
        )
    }

    @Test
    fun theMapsSearchListOpensAShopWhosePhotosOpenInThePager() {
        val activity = openShops()
        val root = activity.window.decorView
        // more than one shop: the map offers the search list, which slides in as a dialog
        val search = root.requireViewById<Button>(R.id.shop_map_search)
        // The search button is shown only because the server's list has more than one shop.
        assertEquals(View.VISIBLE, search.visibility)
        search.performClick()
        // Parsed as (count ?: 0) > 0, because the elvis operator binds tighter than >. A missing
        // dialog, list or adapter therefore counts as zero.
        settleUntil { ShadowDialog.getLatestDialog()?.findViewById<ListView>(R.id.shop_search_list)?.adapter?.count ?: 0 > 0 }
        val listDialog = ShadowDialog.getLatestDialog()
        // The filter narrows the dialog's list by text.
        listDialog.findViewById<android.widget.EditText>(R.id.shop_list_filter)!!.setText("Shibuya")
        // Lets the filtered list reach the adapter before its items are read.
        AppRunner.settle()
        val list = listDialog.findViewById<ListView>(R.id.shop_search_list)!!
        // Header cells are dropped, so only shop names are compared.
        val shops = (0 until list.adapter.count).map { list.adapter.getItem(it) as YLShopListCell }.filter { !it.isHeader }
        assertEquals(listOf("Shibuya Shop"), shops.map { it.name })
        // Found by name rather than by a fixed index, because the filtered list may keep headers
        // ahead of the shop.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as YLShopListCell).name == "Shibuya Shop" }
        list.performItemClick(null, position, position.toLong())
        // Advances the main looper's clock by 500 ms, so work posted with up to that delay can run
        // before the wait starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        settleUntil { "Welcome to Shibuya Shop." in AppRunner.texts(root) && !listDialog.isShowing }
        assertFalse(listDialog.isShowing)

        // the shop's two photos; the second opens the pager on its page
        val photos = root.requireViewById<ViewGroup>(R.id.shop_photos)
        // Two photos in the detail; index 1 below is the second.
        assertEquals(2, photos.childCount)
        photos.getChildAt(1).performClick()
        // The indicator text is one-based, so "2/2" means the second of two photos.
        settleUntil { ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.indicator_text)?.text?.toString() == "2/2" }
        val pager = ShadowDialog.getLatestDialog().findViewById<androidx.viewpager.widget.ViewPager>(R.id.photo_pager)!!
        // currentItem is zero-based, so 1 is the photo that was tapped.
        assertEquals(1, pager.currentItem)
        assertEquals(2, pager.adapter!!.count)
    }
}
