/*
 * Tests the notification feature end to end under Robolectric: the News list loaded from the
 * content server, the read marks, a posted system notification's path through the splash screen,
 * the merge of server pushes with saved geofence items, and the read-state keys. Collaborators
 * come from the Hilt application component, so the tests use the same instances as the running
 * app. The file's own settleUntil polls with short sleeps between rounds. The News tab is reached
 * through the More list by openNewsTab, which returns the activity together with the notification
 * fragment it found.
 */
package li.yapp.sdk.features.notification

import li.yapp.start.AppRunner.tap
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import contentserver.ContentServer
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.YLSplashActivity
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON
import li.yapp.sdk.features.notification.data.repository.GeoPushHistoryRepository
import li.yapp.sdk.features.notification.domain.entity.NotificationItem
import li.yapp.sdk.features.notification.presentation.view.YLNotificationFragment
import li.yapp.sdk.model.gson.YLCategory
import li.yapp.sdk.model.gson.YLCategoryList
import li.yapp.start.AppRunner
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
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class YLNotificationFragmentTest {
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
     * The Robolectric application is the Hilt component manager, so its generated component gives
     * the same singletons the app uses.
     */
    private val component: ApplicationComponent
        get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent

    /**
     * Polls at most 200 rounds. Each round settles the app one step and returns as soon as done
     * holds, otherwise it sleeps 50 ms. After roughly ten seconds of sleeping it returns without
     * failing, so callers assert afterwards to get a clear failure.
     */
    private fun settleUntil(done: () -> Boolean) {
        repeat(200) {
            AppRunner.settle(1)
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Searches depth first through each fragment and its child fragment manager, returning the
     * first notification fragment found or null.
     */
    private fun FragmentManager.notificationFragment(): YLNotificationFragment? =
        fragments.firstNotNullOfOrNull { it as? YLNotificationFragment ?: it.childFragmentManager.notificationFragment() }

    /**
     * Counts only the list's current child views, that is, rows laid out right now.
     * requireViewById throws if a row has no unread mark view.
     */
    private fun unreadMarks(fragment: YLNotificationFragment): Int {
        val list = fragment.binding.notificationList
        return (0 until list.childCount).count {
            list.getChildAt(it).requireViewById<View>(li.yapp.sdk.R.id.notification_unread).visibility == View.VISIBLE
        }
    }

    private fun openNewsTab(): Pair<FragmentActivity, YLNotificationFragment> {
        val main = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = main.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "News" in AppRunner.texts(root) }
        tap(root, "News")
        // Waits for the adapter to hold cells, not merely for the fragment to exist, so the list
        // has its server data before the tests read it.
        settleUntil { main.supportFragmentManager.notificationFragment()?.adapter?.cells?.isNotEmpty() == true }
        val fragment = main.supportFragmentManager.notificationFragment()
        assertNotNull("the news tab shows no notification list", fragment)
        return main to fragment!!
    }

    @Test
    fun newsTabListsTheServersNotificationsAndOpeningOneMarksItRead() {
        val (main, fragment) = openNewsTab()
        val root = main.window.decorView
        settleUntil { unreadMarks(fragment) == 2 }
        val texts = AppRunner.texts(root)
        // push entries, newest first; the feed's geofence and beacon entries are not listed
        assertTrue(texts.toString(), texts.indexOf("Weekend sale") in 0 until texts.indexOf("New opening hours"))
        assertFalse(texts.contains("Near the station"))
        assertFalse(texts.contains("Welcome"))
        assertEquals(2, unreadMarks(fragment))

        // the sale links to a web page: it opens in a viewer and is read from then on
        fragment.binding.notificationList.getChildAt(0).performClick()
        settleUntil { unreadMarks(fragment) == 1 }
        assertEquals(1, unreadMarks(fragment))
        val viewer = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer?.action)
        assertEquals("https://example.com/sale", viewer?.dataString)
        val item = fragment.adapter.cells[0].item
        // The read flag is stored under the type push with the key id_publishedMillis. An item
        // whose date changes is therefore unread again, as the last test shows.
        assertTrue(YLDefaultManager.getInstance(main).isReadNotification("push", "${item.id}_${item.publishedDate!!.time}"))
    }

    @Test
    fun postedNotificationOpensTheSplashWhichCarriesItToTheMainScreen() {
        val item = NotificationItem(id = "push-sale", title = "Weekend sale", summary = "Every item is 20% off this weekend.")
        // Posts the item through the app's own system notification manager, so the content intent
        // built there is the one under test.
        component.systemNotificationManager.get().notify(item)

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications.single()
        // The shadow exposes the intent the pending intent would start, which lets the test launch
        // it without a tap.
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(YLSplashActivity::class.java.name, opened.component?.className)

        // launch follows the chain of started activities, so the last one is where the splash
        // forwarded to.
        val main = AppRunner.launch(opened).last()
        assertTrue(main is YLMainActivity)
        val carried = Gson().fromJson(main.intent.getStringExtra(YLMainActivity.EXTRA_LAUNCHED_NOTIFICATION), NotificationItem::class.java)
        assertEquals(item.id, carried.id)
        // The carried JSON holds the notification's summary under the name body.
        assertEquals(item.summary, carried.body)
    }

    @Test
    fun historyMergesSavedGeofenceNotificationsNewestFirstWithoutRepeatingPushIds() = runBlocking {
        // Builds a geofence item whose original feed entry carries the geofence category, the form
        // in which the device saves geofence notifications.
        fun geofence(id: String, updated: Date) = NotificationItem(
            id = id,
            type = NotificationItem.Type.GEO_FENCE,
            originalNotification = YLNotificationJSON.Entry().apply {
                this.id = id
                title = "saved $id"
                this.updated = updated
                category = YLCategoryList().apply { add(YLCategory(scheme = "notification?type", term = "geofence")) }
            },
        )
        val saved = GeoPushHistoryRepository(component.geoPushHistoryLocalDataSource.get())
        // posted on the device: one between the two pushes, one under a push's id
        saved.saveItem(geofence("geo-posted", Date(1716800000000L)))
        // This item shares its id with a server push, and the expected history holds push-sale
        // only once, as a PUSH item.
        saved.saveItem(geofence("push-sale", Date(1716000000000L)))

        // sync returns a Result, getOrThrow fails the test on any error, and the final get unwraps
        // the history list.
        val history = component.notificationHistoryUseCase.get().sync().getOrThrow().get()
        assertEquals(listOf("push-sale", "geo-posted", "push-hours"), history.map { it.id })
        assertEquals(NotificationItem.Type.PUSH, history[0].type)
        assertEquals(NotificationItem.Type.GEO_FENCE, history[1].type)
        // the geofence entry of the server's feed went to the geofence watcher, by its region
        assertEquals(setOf("35.681,139.767,300"), component.geoFenceManager.get().connectedGeoFences.keys)
        // Exactly one connected geofence exists, and its frequency comes from the server's feed
        // entry.
        assertEquals(86400L, component.geoFenceManager.get().connectedGeoFences.values.single().frequency)
    }

    @Test
    fun itemReadUnderItsOldIdOnlyKeyCountsAsReadUntilItsDateChanges() = runBlocking {
        val useCase = component.readNotificationUseCase.get()
        val item = NotificationItem(id = "push-hours", publishedDate = Date(1716165000000L))
        // Nothing is stored yet, so the item is unread.
        assertFalse(useCase.isRead(item))
        // The key is the bare id, without the date suffix; isRead still accepts it for the same
        // item.
        YLDefaultManager.getInstance(RuntimeEnvironment.getApplication()).setReadNotification("push", "push-hours")
        assertTrue(useCase.isRead(item))

        val other = NotificationItem(id = "push-sale", publishedDate = Date(1717376400000L))
        useCase.setRead(other).getOrThrow()
        assertTrue(useCase.isRead(other))
        // One millisecond later gives a different id_millis key, so the stored read flag no longer
        // applies.
        assertFalse(useCase.isRead(other.copy(publishedDate = Date(1717376400001L))))
    }
}
