/*
 * Follows the launch path when an activation code is stored: the splash activity starts the
 * welcome activity, which loads introduction pages from the content server into a WebView, and the
 * button on the last page starts the main screen. The activities are built with Robolectric
 * controllers instead of AppRunner.launch, so the test can drive the welcome activity's lifecycle
 * itself. The shadow WebView's last loaded URL serves as the page currently shown.
 */
package li.yapp.sdk.features.introduction

import android.webkit.WebView
import android.widget.Button
import androidx.preference.PreferenceManager
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.ActivationManager
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.introduction.presentation.view.YLWelcomeActivity
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YLWelcomeActivityTest {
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
    fun introductionShowsItsPagesThenTheMainScreen() {
        // commit writes at once, so the code is stored before the splash reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ActivationManager.PREFERENCE_KEY_ACTIVATION_CODE, "INTRO001").commit()
        val splash = org.robolectric.Robolectric.buildActivity(li.yapp.sdk.YLSplashActivity::class.java, AppRunner.launcherIntent()).setup().get()
        // Waits up to 10 000 ms for the splash to start another activity and returns that intent.
        val next = AppRunner.awaitNextActivity(splash, 10_000)
        assertEquals(YLWelcomeActivity::class.java.name, next?.component?.className)
        // The welcome activity is built from the splash's intent, so it gets whatever extras the
        // splash put in.
        val controller = org.robolectric.Robolectric.buildActivity(YLWelcomeActivity::class.java, next).setup()
        val activity = controller.get()
        val pageUrl = { activity.findViewById<WebView>(R.id.welcome_web_view)?.let { shadowOf(it).lastLoadedUrl } }
        settleUntil { pageUrl() != null }
        assertEquals(server.url() + "/api/intro/page1.html", pageUrl())

        val button = activity.requireViewById<Button>(R.id.welcome_web_next)
        button.performClick()
        settleUntil { pageUrl()?.endsWith("page2.html") == true }
        assertEquals(server.url() + "/api/intro/page2.html", pageUrl())
        // On the last page the button shows the start string instead of a next label.
        assertEquals(activity.getString(R.string.welcome_start), button.text.toString())

        // leaving the app and coming back keeps the page that was shown
        controller.pause().stop().start().resume()
        AppRunner.settle(20)
        assertEquals(server.url() + "/api/intro/page2.html", pageUrl())

        button.performClick()
        // The last page's button finishes the welcome activity and starts the main one.
        settleUntil { activity.isFinishing }
        assertEquals(YLMainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
