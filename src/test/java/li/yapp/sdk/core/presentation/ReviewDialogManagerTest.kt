/*
 * Drives the app's review prompt under Robolectric against a local content server. The prompt must
 * appear on the third time the main screen comes to the foreground. A sent rating must reach the
 * server's review answers with its star count and trigger, and a prompt that was answered or
 * declined must not come back. launchMain goes through the splash to the main screen and keeps
 * that screen's ActivityController, backgroundAndForeground moves the controller through stop and
 * start, and reviewDialog looks the dialog up by its fragment tag. Each class starts one server
 * before its tests and stops it after them.
 */
package li.yapp.sdk.core.presentation

import li.yapp.start.AppRunner.settleUntil
import android.view.View
import android.widget.RatingBar
import contentserver.ContentServer
import contentserver.Reviews
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.YappliReviewDialogFragment
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.start.AppRunner
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import li.yapp.sdk.YLSplashActivity
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReviewDialogManagerTest {
    companion object {
        /**
         * Shared by every test of the class: set once in startServer and stopped once in
         * stopServer.
         */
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
            // Clears the endpoint property once the server is gone, so no later test class in the
            // JVM reads this class's address.
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    @Test
    fun reviewIsAskedOnTheThirdForegroundAndTheStarsAreSent() {
        // The launch counts as the first foreground, so the two round trips below make the second
        // and the third.
        val (main, controller) = launchMain()
        backgroundAndForeground(controller)
        // After the second foreground the count is still one short of the trigger.
        assertNull("asked before the trigger's count", main.reviewDialog())
        backgroundAndForeground(controller)
        // The fragment can be added before its view exists; requireView below would throw until
        // the view is created.
        settleUntil { main.reviewDialog()?.view != null }
        val dialog = main.reviewDialog()
        assertNotNull("no review dialog on the third foreground", dialog)
        val view = dialog!!.requireView()

        val bar = view.findViewById<RatingBar>(R.id.rating_bar)!!
        bar.rating = 4f
        // setRating alone does not report a user's choice, so the listener is called by hand with
        // fromUser set to true, as a touch would call it.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 4f, true)
        // Taking the count first lets the check below require exactly one new answer, whatever
        // earlier tests left on the server.
        val before = Reviews.answers.size
        view.findViewById<View>(R.id.review_send_button)!!.performClick()
        settleUntil { view.findViewById<View>(R.id.thanks)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.rating)!!.visibility)
        assertEquals(before + 1, Reviews.answers.size)
        // The server records the stars as a string next to the name of the trigger that asked.
        assertEquals(mapOf("star" to "4", "trigger" to "launch"), Reviews.answers.last())

        view.findViewById<View>(R.id.close_button)!!.performClick()
        AppRunner.settle()
        // Closing removes the fragment, so the tag lookup gives null again.
        assertNull(main.reviewDialog())
        // answered: not asked again
        backgroundAndForeground(controller)
        assertNull(main.reviewDialog())
    }
}

/**
 * Returns null when no fragment has the tag; a fragment of another type under that tag would throw
 * ClassCastException.
 */
private fun YLMainActivity.reviewDialog() =
    supportFragmentManager.findFragmentByTag("YappliReviewDialogFragment") as YappliReviewDialogFragment?

/** The app goes to the background and comes back to the main screen. */
private fun backgroundAndForeground(controller: ActivityController<YLMainActivity>) {
    controller.pause().stop()
    // ProcessLifecycleOwner reports the process stopped only after a short delay once its last
    // activity stops. Idling two seconds lets that event fire, so the return counts as a new
    // foreground rather than a quick rotation.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    controller.start().resume()
    // Runs the foreground handling and any dialog it shows before the caller checks.
    AppRunner.settle()
}

/** Splash, then the main screen, keeping the main screen's controller to move it. */
private fun launchMain(): Pair<YLMainActivity, ActivityController<YLMainActivity>> {
    // Robolectric starts no content provider: the manifest's startup provider (the app's
    // foreground events) is started here, as a phone starts it with the app
    Robolectric.setupContentProvider(InitializationProvider::class.java, "li.yapp.app7C057045.androidx-startup")
    // setup() takes the splash through create, start and resume, which is where it starts its next
    // screen.
    val splash = Robolectric.buildActivity(YLSplashActivity::class.java, AppRunner.launcherIntent()).setup()
    // Waits up to 10_000 ms for the intent that the splash starts; it is null if none comes.
    val next = AppRunner.awaitNextActivity(splash.get(), 10_000)
    assertNotNull("the splash opened no main screen", next)
    // The main screen is built from the splash's own intent, so it gets the extras the splash put
    // in it.
    val controller = Robolectric.buildActivity(YLMainActivity::class.java, next).setup()
    // The splash is torn down by hand, as the system would tear it down after it moves on.
    splash.pause().stop().destroy()
    val main = controller.get()
    // The "More" tab label shows only once the tab bar has come from the server.
    settleUntil { "More" in AppRunner.texts(main.window.decorView) }
    return main to controller
}

/**
 * A decline, in a JVM of its own: the process's foreground events (ProcessLifecycleOwner) reach
 * only the first app that a JVM starts.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewDeclineTest {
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
    fun aDeclineIsSentAndTheReviewIsNotAskedAgain() {
        val (main, controller) = launchMain()
        backgroundAndForeground(controller)
        // Two round trips after the launch make the third foreground, as in the test above.
        backgroundAndForeground(controller)
        settleUntil { main.reviewDialog()?.view != null }
        val before = Reviews.answers.size
        // The cancel button is the decline.
        main.reviewDialog()!!.requireView().findViewById<View>(R.id.review_cancel_button)!!.performClick()
        settleUntil { main.reviewDialog() == null }
        assertNull(main.reviewDialog())
        assertEquals(before + 1, Reviews.answers.size)
        // A decline is sent as a zero star count.
        assertEquals("0", Reviews.answers.last()["star"])
        backgroundAndForeground(controller)
        // Two more round trips, as many as led to the first prompt, still bring no dialog.
        backgroundAndForeground(controller)
        assertNull("asked again after a decline", main.reviewDialog())
    }
}
