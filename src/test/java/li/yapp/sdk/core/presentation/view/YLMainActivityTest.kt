/*
 * Runs the main activity under Robolectric against a local content server. The tab bar must show
 * the server's tabs and switch between them. A failed tab-bar request must offer a reload snackbar
 * whose action retries. The main screen must colour the status bar, pad its content above the tab
 * bar, show a notification dialog on request, and reload the shown tab on a reload event. The
 * server's port is kept so that a test, or restartServer after each test, can bring a server back
 * at the address the app has already read.
 */
package li.yapp.sdk.core.presentation.view

import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.settleUntil
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.R as MaterialR
import contentserver.ContentServer
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.atom.presentation.view.AtomFragment
import li.yapp.start.AppRunner
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YLMainActivityTest {
    companion object {
        private lateinit var server: ContentServer
        /**
         * Zero until startServer reads the real port.
         */
        private var port = 0

        // The endpoint is set before the Application is created, as the app reads it then.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppRunner.startServer()
            // The port is taken from the server's URL so that later restarts listen at the same
            // address.
            port = java.net.URI(server.url()).port
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    @After
    fun restartServer() {
        server.stop()
        server = ContentServer.start(port)
    }

    @Test
    fun tabBarShowsTheServersTabsAndSwitchesBetweenThem() {
        val activity = Robolectric.buildActivity(YLMainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Waits for the labels and also for the first tab's content fragment, which comes after
        // the labels.
        settleUntil { "More" in AppRunner.texts(root) && activity.navigationFragment?.currentContentFragment != null }

        val texts = AppRunner.texts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Web", "More")))
        assertEquals("Home", activity.viewModel.navigationBarTitle.value)
        assertTrue(activity.navigationFragment!!.currentContentFragment is AtomFragment)

        tap(root, "Web")
        settleUntil { activity.viewModel.navigationBarTitle.value == "Web" }
        // Index 1 is the second tab, the one labelled "Web".
        assertEquals(1, activity.tabBar!!.currentTabIndex.intValue)
        assertEquals("Web", activity.viewModel.navigationBarTitle.value)

        tap(root, "More")
        // "Shops" is an entry of the More list, so its text means that list has loaded.
        settleUntil { "Shops" in AppRunner.texts(root) }
        assertTrue(activity.navigationFragment!!.currentContentFragment is YLMoreFragment)
        assertTrue(AppRunner.texts(root).containsAll(listOf("News", "Shops")))
    }

    @Test
    fun failedTabBarRequestShowsReloadSnackbarWhoseActionRetries() {
        // Stopped before the activity is built, so the first tab-bar request fails.
        server.stop()
        val activity = Robolectric.buildActivity(YLMainActivity::class.java).setup().get()
        val root = activity.window.decorView
        settleUntil { root.findViewById<View>(MaterialR.id.snackbar_action) != null }
        val action = root.findViewById<View>(MaterialR.id.snackbar_action)
        assertNotNull("no reload snackbar", action)
        // A failed request leaves the tab list empty instead of half filled.
        assertTrue(activity.viewModel.tabBarItems.value.isEmpty())

        // Started again on the kept port, because the app still sends its requests to the address
        // it read at start.
        server = ContentServer.start(port)
        action!!.performClick()
        settleUntil { activity.viewModel.tabBarItems.value.isNotEmpty() }
        assertEquals(listOf("Home", "Web", "More"), activity.viewModel.tabBarItems.value.map { it.displayLabel })
    }

    @Test
    fun mainScreenColoursTheStatusBarKeepsTheContentAboveTheTabBarAndShowsRequestedNotifications() {
        // launch returns the activities it started; the last one is the main screen.
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        // A bottom padding above zero means the tab bar's room has been applied.
        settleUntil { activity.binding.mainActivityContent.paddingBottom > 0 }
        assertEquals(android.graphics.Color.parseColor("#1E3A5F"), activity.window.statusBarColor)
        assertEquals(activity.resources.getDimensionPixelSize(li.yapp.sdk.R.dimen.tabbar_height), activity.binding.mainActivityContent.paddingBottom)
        // while the soft keyboard is up the tab bar is hidden, and no room is kept for it
        activity.viewModel.onSoftKeyboardVisibilityChanged(true)
        settleUntil { activity.binding.mainActivityContent.paddingBottom == 0 }
        assertEquals(0, activity.binding.mainActivityContent.paddingBottom)
        // Set back so the tab bar returns for the rest of the test.
        activity.viewModel.onSoftKeyboardVisibilityChanged(false)

        // each tab's icon, the selected one apart, is an image the server has
        val icon = activity.viewModel.tabBarItems.value.first().icon as li.yapp.sdk.core.domain.entity.NavigationItem.Icon.Web
        assertTrue(icon.normalIconUrl != icon.activeIconUrl)
        for (url in listOf(icon.normalIconUrl, icon.activeIconUrl)) {
            // Each icon URL must answer HTTP 200 from the server.
            assertEquals(200, (java.net.URL(url).openConnection() as java.net.HttpURLConnection).responseCode)
        }

        // a request for a notification of the history shows it as a dialog
        activity.sendBroadcast(
            android.content.Intent(li.yapp.sdk.features.notification.presentation.util.NotificationDialogRequestReceiver.ACTION_SHOW_NOTIFICATION_DIALOG)
                .setPackage(activity.packageName)
                .putExtra("fcmId", li.yapp.sdk.features.notification.domain.entity.FcmId("push-sale"))
        )
        // Falls back to the activity's root while no dialog exists, so the lookup never gets a
        // null view.
        settleUntil { "Every item is 20% off this weekend." in AppRunner.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView ?: root) }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        assertTrue(AppRunner.texts(dialog!!.window!!.decorView).containsAll(listOf("Weekend sale", "Every item is 20% off this weekend.")))
    }

    @Test
    fun reloadEventReloadsTheShownTab() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "Web" in AppRunner.texts(root) }
        tap(root, "Web")
        // Lambdas rather than values, since the shown fragment and its WebView change after the
        // tap.
        val web = { activity.navigationFragment?.currentContentFragment as? li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment }
        // Robolectric's WebView shadow keeps the last URL given to loadUrl; nothing is rendered.
        val loaded = { web()?.webView?.let { org.robolectric.Shadows.shadowOf(it).lastLoadedUrl } }
        settleUntil { loaded()?.endsWith("web.html") == true }

        // The tab's document is replaced by a copy with its server placeholder filled in and its
        // page URL given a query, so a reload can be told apart from the first load.
        server.documents["/api/tab/custom/web"] = server.document("/api/tab/custom/web")!!
            .replace("{{server}}", server.url()).replace("web.html", "web.html?v=2")
        // The reload is posted to the event bus, not made through the UI.
        li.yapp.sdk.event.EventSingleton.reloadFragment.post(li.yapp.sdk.event.YLReloadFragmentEvent())
        settleUntil { loaded()?.endsWith("web.html?v=2") == true }
        // The relative page address is resolved against the server's URL.
        assertEquals(server.url() + "/api/content/web.html?v=2", loaded())
    }
}
