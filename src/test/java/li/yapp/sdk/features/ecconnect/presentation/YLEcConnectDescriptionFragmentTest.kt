/*
 * Drives the app end to end against a local content server to check a product screen: the like
 * mark toggles, the description panel opens, and a downward drag on the panel's scroll view closes
 * it again. The companion starts the server once for the class; afterwards it stops it and clears
 * the endpoint system property, so later test classes don't reach a stopped server. The test moves
 * through More and then Bag and waits with settleUntil after each step, because loading and
 * navigation finish asynchronously.
 */
package li.yapp.sdk.features.ecconnect.presentation

import android.os.SystemClock
import li.yapp.sdk.core.presentation.view.customview.LottieLikeView
import android.view.MotionEvent
import android.widget.ScrollView
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YLEcConnectDescriptionFragmentTest {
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

    @Test
    fun likeAndDescriptionOfTheProduct() {
        val root = AppRunner.launch(AppRunner.launcherIntent()).last().window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        AppRunner.tap(root, "More")
        AppRunner.scrollToAndTap(root, "Bag")
        settleUntil { "Description" in AppRunner.texts(root) }
        // the product's like mark: a tap likes it, another one unlikes it
        val like = root.findViewById<LottieLikeView>(R.id.ec_connect_like)!!
        // The clicks wait until the like view has its animation composition.
        settleUntil { like.composition != null }
        like.performClick()
        assertTrue(like.isLiked)
        like.performClick()
        assertFalse(like.isLiked)
        // After an unlike the animation progress is back at 0.
        assertEquals(0f, like.progress)

        // findViewsWithText fills the list that is passed in, and first() fails the test if no
        // view carries the text.
        val button = ArrayList<android.view.View>().also { root.findViewsWithText(it, "Description", android.view.View.FIND_VIEWS_WITH_TEXT) }.first()
        button.performClick()
        settleUntil { AppRunner.texts(root).any { it.startsWith("A sturdy canvas bag") } }
        assertTrue(AppRunner.texts(root).any { it.startsWith("A sturdy canvas bag") })

        // a pull down the panel's top, past the threshold, closes it
        val scrollView = root.findViewById<ScrollView>(R.id.scroll_view)!!
        // Every event shares this down time, and the drag starts at y=10, close to the panel's
        // top.
        val time = SystemClock.uptimeMillis()
        scrollView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        // y runs from 20 to 600 in steps of 20, which is 30 moves, so the finger travels 590
        // pixels down from the down point.
        for (y in 20..600 step 20) {
            // a move carries the point before it in its history, as the touch screen gives it
            val move = MotionEvent.obtain(time, time + y - 10, MotionEvent.ACTION_MOVE, 100f, y - 20f, 0)
            move.addBatch(time + y, 100f, y.toFloat(), 1f, 1f, 0)
            scrollView.dispatchTouchEvent(move)
        }
        // No up event is sent, so the panel has to close from the moves alone.
        settleUntil { AppRunner.texts(root).none { it.startsWith("A sturdy canvas bag") } }
        assertFalse(AppRunner.texts(root).any { it.startsWith("A sturdy canvas bag") })
        assertTrue("Description" in AppRunner.texts(root))
    }
}
