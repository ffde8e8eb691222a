/*
 * The companion holds helpers that AnalyticsFailedSendTest also uses. openCardScreen sets up a
 * test WorkManager with the app's worker factory before launching, so the upload worker can be
 * built. It then taps through More and Card and returns the root view with the app's component.
 * queued reads the Room queue through that component, and runUpload finds the one tagged upload,
 * meets its constraints and waits for its end state.
 */
package li.yapp.sdk.analytics

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import contentserver.Analytics
import contentserver.ContentServer
import di.ApplicationComponent
import generated.ComponentOwner
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracking.Tracker

/**
 * The tracking path: a screen opened from the start and a tracked link tapped on it reach Firebase
 * Analytics, KARTE and the Room queue, and the upload worker sends the queue to the content server,
 * which empties it.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackingTest {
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

        /** Opens More › Card from the start, whose screen view is tracked; returns the component. */
        fun openCard(): ApplicationComponent = openCardScreen().second

        private fun openCardScreen(): Pair<View, ApplicationComponent> {
            val app = RuntimeEnvironment.getApplication() as BaseApplication
            // The test WorkManager must exist before the app enqueues work. Giving it
            // app.workerFactory lets the injected worker be created.
            WorkManagerTestInitHelper.initializeTestWorkManager(
                app, androidx.work.Configuration.Builder().setWorkerFactory(app.workerFactory).build()
            )
            val main = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
            val root = main.window.decorView
            settleUntil { "More" in AppRunner.texts(root) }
            tap(root, "More")
            settleUntil { "Card" in AppRunner.texts(root) }
            tap(root, "Card")
            // The component comes from the generated ComponentOwner, which gives access to the
            // DAOs.
            return root to (app as ComponentOwner).generatedComponent() as ApplicationComponent
        }

        /**
         * The DAO call suspends, so it is wrapped in runBlocking; oldest(50) returns at most 50
         * rows.
         */
        fun queued(component: ApplicationComponent) = runBlocking { component.yappliAnalyticsDataDao.get().oldest(50) }

        /** Lets WorkManager run the queued upload (its network constraint met); returns its end state. */
        fun runUpload(): WorkInfo.State {
            val app = RuntimeEnvironment.getApplication()
            val workManager = WorkManager.getInstance(app)
            // The upload work is tagged with its worker's class name.
            val tag = YappliDataHubProxy.Worker::class.java.name
            settleUntil { workManager.getWorkInfosByTag(tag).get().isNotEmpty() }
            // single() fails unless exactly one upload was enqueued.
            val work = workManager.getWorkInfosByTag(tag).get().single()
            // Without this, the unmet network constraint would keep the work enqueued and the wait
            // below would never end.
            WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
            settleUntil { workManager.getWorkInfoById(work.id).get()!!.state.isFinished }
            return workManager.getWorkInfoById(work.id).get()!!.state
        }
    }

    @Test
    fun openedScreenAndTappedLinkAreTrackedQueuedAndSent() {
        val (root, component) = openCardScreen()
        // The full-width parentheses are part of the screen name, and it is matched as written.
        val screenName = "Member card（online）"
        settleUntil { queued(component).any { screenName in it.dataJson } }
        assertTrue(queued(component).toString(), queued(component).any { screenName in it.dataJson })
        // Firebase Analytics got the screen view, KARTE the view event of the same screen
        assertTrue(Firebase.analytics.events.any { (name, params) -> name == "screen_view" && params?.getString("screen_name") == screenName })
        assertTrue(Tracker.sent.toString(), Tracker.sent.any { it.eventName.value == "view" && it.values?.optString("view_name") == "point_card2" })

        // the card's tracked link (its analytics: category "card", label "logout")
        settleUntil { "Log out" in AppRunner.texts(root) }
        // Flattens the view tree depth-first, parent before children, so every view in the window
        // can be searched.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // Clicks the first TextView whose text is exactly "Log out".
        views(root).first { it is TextView && it.text == "Log out" }.performClick()
        // A fragment of the queued JSON, matched as a substring of each row's dataJson.
        val event = "\"categoryName\":\"card\",\"actionName\":\"point_card2_link\",\"label\":\"logout\""
        settleUntil { queued(component).any { event in it.dataJson } }
        assertTrue(queued(component).toString(), queued(component).any { event in it.dataJson })
        assertTrue(Firebase.analytics.events.any { (name, params) -> name == "point_card2" && params?.getString("label") == "logout" })
        assertTrue(Tracker.sent.any { it.eventName.value == "point_card2_link" && it.values?.optString("category") == "card" })

        // A successful upload must also empty the queue.
        assertEquals(WorkInfo.State.SUCCEEDED, runUpload())
        assertTrue(queued(component).isEmpty())
        assertTrue(Analytics.events.any { event in it.getValue("data") })
        // single() fails unless exactly one sent event carries the screen name.
        val sent = Analytics.events.single { screenName in it.getValue("data") }
        // Each sent event carries the package name as sku and Android as os.
        assertEquals(RuntimeEnvironment.getApplication().packageName, sent["sku"])
        assertEquals("Android", sent["os"])
    }
}
