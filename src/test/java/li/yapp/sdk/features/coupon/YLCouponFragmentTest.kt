/*
 * Tests the coupon tab against the class's local content server, whose stored documents change
 * when a coupon is used. openCouponTab goes through More › Coupons and returns once the list shows
 * a known coupon. The tests then open a row's detail, tap its use button and check both the screen
 * and the server's documents. The server runs once per class, so a coupon used in one test stays
 * used in the next, which the third test allows for.
 */
package li.yapp.sdk.features.coupon

import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.settleUntil
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment
import li.yapp.sdk.features.coupon.presentation.view.YLCouponFragment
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
class YLCouponFragmentTest {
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

    private fun openCouponTab(): YLMainActivity {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Coupons" in AppRunner.texts(root) }
        tap(root, "Coupons")
        // Waiting for a coupon title makes sure the list has loaded before a test reads its rows.
        settleUntil { "Free dessert" in AppRunner.texts(root) }
        return activity
    }

    @Test
    fun couponTabListsTheServersCouponsAndUsingOneMarksItUsedOnTheServer() {
        val activity = openCouponTab()
        val root = activity.window.decorView
        val list = activity.navigationFragment!!.currentContentFragment as YLCouponFragment
        assertTrue(AppRunner.texts(root).containsAll(listOf("10% off all drinks", "Free dessert", "Welcome gift")))
        val rows = list.requireView().requireViewById<RecyclerView>(R.id.coupon_list)
        // the third coupon is already used on the server: its row shows the used label
        assertEquals(View.VISIBLE, rows.getChildAt(2).requireViewById<View>(R.id.expiration_used_label).visibility)
        assertEquals(View.INVISIBLE, rows.getChildAt(1).requireViewById<View>(R.id.expiration_used_label).visibility)

        // Row index 1 is the second coupon, whose detail has the dessert description awaited next.
        rows.getChildAt(1).performClick()
        settleUntil { "A dessert of your choice with any lunch set." in AppRunner.texts(root) }
        val detail = activity.navigationFragment!!.currentContentFragment as YLCouponDetailFragment
        val useButton = detail.requireView().requireViewById<View>(R.id.use_button)
        assertEquals(View.VISIBLE, useButton.visibility)
        useButton.performClick()
        val usedDate = detail.requireView().requireViewById<TextView>(R.id.used_date)
        // The used date shows once the use has been handled, and by then the use button is gone.
        settleUntil { usedDate.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, usedDate.visibility)
        assertEquals(View.GONE, useButton.visibility)
        // the server took the use: its list and detail pages now say so
        assertTrue(server.document("/api/content/coupon").contains("\"id\":\"c2\"") &&
            !server.document("/api/content/coupon/c2").contains("\"lastUsedDate\":0"))

        // back on the list, the used coupon's row shows it used
        activity.navigationFragment!!.popFragment()
        // Popping returns to the list fragment, which is awaited before its RecyclerView is read.
        settleUntil { activity.navigationFragment!!.currentContentFragment is YLCouponFragment }
        val backRows = (activity.navigationFragment!!.currentContentFragment as YLCouponFragment)
            .requireView().requireViewById<RecyclerView>(R.id.coupon_list)
        // The rows are bound again after the pop, so the wait needs more than one child before row
        // 1 is read.
        settleUntil { backRows.childCount > 1 }
        assertEquals(View.VISIBLE, backRows.getChildAt(1).requireViewById<View>(R.id.expiration_used_label).visibility)
    }

    @Test
    fun aUseThatDoesNotReachTheServerShowsTheErrorAndLeavesTheCouponUnused() {
        val activity = openCouponTab()
        val root = activity.window.decorView
        val rows = (activity.navigationFragment!!.currentContentFragment as YLCouponFragment)
            .requireView().requireViewById<RecyclerView>(R.id.coupon_list)
        rows.getChildAt(0).performClick()
        settleUntil { activity.navigationFragment!!.currentContentFragment is YLCouponDetailFragment }
        val detail = activity.navigationFragment!!.currentContentFragment as YLCouponDetailFragment
        // The use button is awaited before the server stops, so the detail has loaded while the
        // server was still up.
        settleUntil { detail.view?.requireViewById<View>(R.id.use_button)?.visibility == View.VISIBLE }
        val port = java.net.URI(server.url()).port
        server.stop()
        try {
            // With the server down the use cannot reach it, and the offline message is shown
            // instead.
            detail.requireView().requireViewById<View>(R.id.use_button).performClick()
            val offline = activity.getString(R.string.offline_error_message)
            settleUntil { offline in AppRunner.texts(root) }
            assertTrue(AppRunner.texts(root).contains(offline))
        } finally {
            // Restarted on the same port in finally, so the check below and later tests have a
            // server even if the wait fails.
            server = ContentServer.start(port)
        }
        // The stored document for the first coupon still holds a zero last-used date, so the
        // failed use left it unused.
        assertTrue(server.document("/api/content/coupon/c1").contains("\"lastUsedDate\": 0"))
    }

    @Test
    fun aUsedCouponWithATimeLimitCountsDownAndItsLinkOpensThroughTheRouter() {
        val activity = openCouponTab()
        val root = activity.window.decorView
        val rows = (activity.navigationFragment!!.currentContentFragment as YLCouponFragment)
            .requireView().requireViewById<RecyclerView>(R.id.coupon_list)
        rows.getChildAt(1).performClick()
        settleUntil { "A dessert of your choice with any lunch set." in AppRunner.texts(root) }
        val detail = activity.navigationFragment!!.currentContentFragment as YLCouponDetailFragment
        val useButton = detail.requireView().requireViewById<View>(R.id.use_button)
        // The use button is tapped only when shown, because an earlier test in this class may
        // already have used this coupon on the server.
        if (useButton.visibility == View.VISIBLE) useButton.performClick()
        val countdown = detail.requireView().requireViewById<TextView>(R.id.countdown)
        settleUntil { countdown.visibility == View.VISIBLE }
        // a 10-minute limit from the use, second by second
        val first = countdown.text.toString()
        // The first reading must be 10:00 or between 09:00 and 09:59, that is, within the first
        // minute of the 10-minute limit.
        assertTrue(first, Regex("Valid for (10:00|09:[0-5]\\d)").matches(first))
        // framesUntil must report that the text changed from the first reading, which shows that
        // the countdown is running.
        assertTrue(AppRunner.framesUntil { countdown.text.toString() != first })
        // Both texts have the same shape with two-digit fields, so string order is time order; for
        // example, 09:59 sorts before 10:00.
        assertTrue(countdown.text.toString() < first)

        // the coupon's link leads to an app screen: the router opens it in the tab
        AppRunner.settle()
        // The coupon's first link is the first child of the web links group.
        val link = detail.requireView().requireViewById<ViewGroup>(R.id.web_links).getChildAt(0) as TextView
        assertEquals("Shops with this coupon", link.text.toString())
        link.performClick()
        // The link's target is awaited as the tab's current content fragment.
        settleUntil { activity.navigationFragment!!.currentContentFragment is li.yapp.sdk.features.shop.presentation.view.YLShopFragment }
        assertTrue(activity.navigationFragment!!.currentContentFragment is li.yapp.sdk.features.shop.presentation.view.YLShopFragment)
    }
}
