/*
 * Checks the shop detail's check-in under Robolectric against a local ContentServer, whose
 * Checkins records show what the server received. The test opens More › Shops, picks a shop, sets
 * a device location through DeviceLocationClient, and taps the check-in row, then reads the answer
 * dialog found by its fragment tag. A check-in near the shop adds one record and a far one adds
 * none.
 */
package li.yapp.sdk.features.shop

import android.Manifest
import android.location.Location
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import contentserver.Checkins
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.data.DeviceLocationClient
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.shop.presentation.view.YLCheckinDialog
import li.yapp.sdk.features.shop.presentation.view.YLShopFragment
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GPSCheckinTest {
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

    /** Taps the shop detail's check-in row from [latitude], [longitude]; the answer's dialog. */
    private fun checkinFrom(activity: YLMainActivity, latitude: Double, longitude: Double): YLCheckinDialog {
        // The location must be set before the row is tapped, because the check-in reads it when
        // the row is clicked.
        DeviceLocationClient.setLocation(Location("test").apply { this.latitude = latitude; this.longitude = longitude })
        val rows = activity.window.decorView.requireViewById<LinearLayout>(R.id.listContainer)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == "Check in: Tap at the shop" }.performClick()
        // Waits until the dialog fragment has created its view, because requireView is called on
        // it next.
        settleUntil { dialog(activity)?.view != null }
        return dialog(activity)!!
    }

    /**
     * Null when no fragment has the dialog's tag, which is the case once it is dismissed.
     */
    private fun dialog(activity: YLMainActivity) =
        activity.supportFragmentManager.findFragmentByTag(YLCheckinDialog.TAG) as YLCheckinDialog?

    @Test
    fun checkinFromAShopDetailIsRecordedWithinTheRadiusOnly() {
        // Grants the fine location permission that the check-in depends on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in texts(root) }
        tap(root, "More")
        settleUntil { "Shops" in texts(root) }
        tap(root, "Shops")
        // count > 4 makes sure position 4 exists before it is clicked.
        settleUntil { activity.navigationFragment?.currentContentFragment is YLShopFragment && (root.findViewById<ListView>(R.id.shop_list)?.count ?: 0) > 4 }
        // Positions count header rows too. The record check below expects this row to be
        // Marunouchi Shop.
        root.requireViewById<ListView>(R.id.shop_list).performItemClick(null, 4, 4L)
        settleUntil { "Check in: Tap at the shop" in texts(root) }

        // near the shop's door: checked in, and the server has it
        val before = Checkins.records.size
        val near = checkinFrom(activity, 35.6815, 139.7670)
        assertEquals(listOf("チェックインしました", "Thank you for visiting Marunouchi Shop!", "OK"), texts(near.requireView()))
        // Exactly one new record; before is taken first, so records left by other tests do not
        // matter.
        assertEquals(before + 1, Checkins.records.size)
        assertEquals("marunouchi", Checkins.records.last()["id"])
        near.requireView().requireViewById<Button>(R.id.checkin_button).performClick()
        settleUntil { dialog(activity) == null }
        assertNull("the answer's link closes the dialog", dialog(activity))

        // from Shibuya: too far, nothing recorded
        val far = checkinFrom(activity, 35.658034, 139.701636)
        assertEquals("店舗から離れています", texts(far.requireView()).first())
        // The assertion message is the text itself, so a failure shows the actual distance line.
        assertTrue(texts(far.requireView())[1], texts(far.requireView())[1].startsWith("You are 6"))
        // Still before + 1: the far attempt was refused without reaching the record list.
        assertEquals(before + 1, Checkins.records.size)
    }
}
