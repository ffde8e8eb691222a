/*
 * Tests a failed upload by reusing AnalyticsTrackingTest's helpers: it opens the card, waits until
 * events are queued, takes a snapshot of them and stops the server. It then runs the upload
 * worker. The class teardown only clears the endpoint, since the test has already stopped the
 * server.
 */
package li.yapp.sdk.analytics

import androidx.work.WorkInfo
import contentserver.Analytics
import contentserver.ContentServer
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A send that fails (the content server is gone) leaves the tracked events in the Room queue.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsFailedSendTest {
    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppRunner.startServer()
        }

        @AfterClass
        @JvmStatic
        fun clearEndpoint() {
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    @Test
    fun failedSendLeavesTheEventsQueued() {
        val component = AnalyticsTrackingTest.openCard()
        settleUntil { AnalyticsTrackingTest.queued(component).isNotEmpty() }
        val queued = AnalyticsTrackingTest.queued(component)
        assertTrue(queued.isNotEmpty())
        server.stop()

        assertEquals(WorkInfo.State.FAILED, AnalyticsTrackingTest.runUpload())
        // Only the first queued.size rows are compared, because more events may be queued after
        // the snapshot. Those rows must keep their ids and their order.
        assertEquals(queued.map { it.id }, AnalyticsTrackingTest.queued(component).map { it.id }.take(queued.size))
        // The server recorded no event.
        assertTrue(Analytics.events.isEmpty())
    }
}
