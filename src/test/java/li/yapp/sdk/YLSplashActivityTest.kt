/*
 * Robolectric tests of the splash activity against a content server shared by the class. They
 * cover an activation that opens the main screen, a stored code that is refused, and a server that
 * cannot be reached. The last test stops the shared server and restarts it in its finally block,
 * so the class teardown still has a running server to stop.
 */
package li.yapp.sdk

import android.os.Looper
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.ActivationManager
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.start.AppRunner
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class YLSplashActivityTest {

    @Test
    fun activationOpensTheMainScreenWithTheLaunchLink() {
        // The link rides in the launcher intent's data, and the main screen must receive the same
        // string.
        val splash = Robolectric.buildActivity(YLSplashActivity::class.java, AppRunner.launcherIntent("app7c057045://tab/1")).setup().get()
        val next = AppRunner.awaitNextActivity(splash, 10_000)
        assertEquals(YLMainActivity::class.java.name, next?.component?.className)
        assertEquals("app7c057045://tab/1", next?.dataString)
        assertTrue(splash.isFinishing)
        // the Application's start registered this device's push token for the app's code
        val end = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 s, since the token is registered apart from the splash
        // flow; it stops as soon as any token arrives.
        while (server.pushTokens.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        // Tokens are keyed by the app's activation code resource.
        assertTrue(server.pushTokens.containsKey(splash.getString(R.string.activation_code)))
    }

    @Test
    fun refusedActivationCodeClosesTheSplash() {
        // commit() writes the code synchronously, so the stored value is in place before the
        // splash reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString(ActivationManager.PREFERENCE_KEY_ACTIVATION_CODE, "UNKNOWN").commit()
        val splash = Robolectric.buildActivity(YLSplashActivity::class.java, AppRunner.launcherIntent()).setup().get()
        // Null means no activity started within 10 s.
        assertNull(AppRunner.awaitNextActivity(splash, 10_000))
        assertTrue(splash.isFinishing)
        // The refusal closes the splash without a toast.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun unreachableServerShowsTheBootErrorAndStays() {
        server.stop()
        try {
            val splash = Robolectric.buildActivity(YLSplashActivity::class.java, AppRunner.launcherIntent()).setup().get()
            val end = System.currentTimeMillis() + 10_000
            // Settles the app until a toast appears, for up to 10 s.
            while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
                AppRunner.settle()
            }
            assertEquals(splash.getString(R.string.boot_connection_error_message), ShadowToast.getTextOfLatestToast())
            assertFalse(splash.isFinishing)
            assertNull(shadowOf(splash).nextStartedActivity)
        } finally {
            // Port 0 lets the server pick a free port, so the endpoint property must be set to the
            // new URL.
            server = ContentServer.start(0)
            System.setProperty(li.yapp.sdk.core.util.YLAPIUtil.ENDPOINT_PROPERTY, server.url())
        }
    }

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
        }
    }
}
