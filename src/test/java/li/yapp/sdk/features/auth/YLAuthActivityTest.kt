/*
 * Robolectric tests of the sign-in screen, run against one local content server that the companion
 * starts before the first test and stops after the last. openSignIn stores an activation code,
 * lets the splash choose its next screen, checks that it is the sign-in activity and builds that
 * activity from the splash's intent; signIn then fills both fields and taps the login button. Each
 * test reads the outcome from the activity's finishing state, the intent it started,
 * AuthenticationManager, the texts on screen and the mails that Auth records.
 */
package li.yapp.sdk.features.auth

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.preference.PreferenceManager
import contentserver.Auth
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.ActivationManager
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YLAuthActivityTest {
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
            // The endpoint system property is removed too, so it does not outlive the server that
            // this class stopped.
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    /**
     * A getter rather than a stored value, so each use reads the preferences of the application
     * that Robolectric built for the running test.
     */
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /** The sign-in screen that the splash opens for the app whose activation asks for sign-in. */
    private fun openSignIn(): YLAuthActivity {
        // commit writes at once, so the splash started on the next line already finds the
        // activation code.
        preferences.edit().putString(ActivationManager.PREFERENCE_KEY_ACTIVATION_CODE, "AUTH0001").commit()
        val splash = Robolectric.buildActivity(li.yapp.sdk.YLSplashActivity::class.java, AppRunner.launcherIntent()).setup().get()
        val next = AppRunner.awaitNextActivity(splash, 10_000)
        assertEquals(YLAuthActivity::class.java.name, next?.component?.className)
        // The sign-in activity is built from the very intent that the splash started, so it keeps
        // whatever extras the splash put in it.
        return Robolectric.buildActivity(YLAuthActivity::class.java, next).setup().get().also { AppRunner.settle() }
    }

    private fun signIn(activity: Activity, email: String, code: String) {
        activity.requireViewById<EditText>(R.id.auth_id).setText(email)
        activity.requireViewById<EditText>(R.id.auth_password).setText(code)
        activity.requireViewById<android.view.View>(R.id.auth_login).performClick()
    }

    @Test
    fun signInWithTheAccountsCodeSendsTheMailAndOpensTheMainScreen() {
        val activity = openSignIn()
        signIn(activity, "member@example.com", "2468")
        // The activity finishing marks that the login answer has been handled.
        settleUntil { activity.isFinishing }
        assertEquals(YLMainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(AuthenticationManager(activity).isSignedIn())
        // The mail may be recorded after the activity finishes, so it gets its own wait; the list
        // must then hold exactly one entry, the address typed in.
        settleUntil { Auth.sentMails.isNotEmpty() }
        assertEquals(listOf("member@example.com"), Auth.sentMails)
    }

    @Test
    fun emptyEmailAndWrongCodeShowTheirMessagesAndStay() {
        val activity = openSignIn()
        val root = activity.window.decorView
        signIn(activity, "", "")
        settleUntil { activity.getString(R.string.auth_message_empty_id) in AppRunner.texts(root) }
        assertTrue(activity.getString(R.string.auth_message_empty_id) in AppRunner.texts(root))

        // The same screen takes a second attempt: a known address with a code that ends in the
        // login error.
        signIn(activity, "member@example.com", "1111")
        settleUntil { activity.getString(R.string.auth_message_login_error) in AppRunner.texts(root) }
        assertTrue(activity.getString(R.string.auth_message_login_error) in AppRunner.texts(root))
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(AuthenticationManager(activity).isSignedIn())
    }

    @Test
    fun aMailThatCannotBeSentOfflineOffersToStartTheAppAgain() {
        val activity = openSignIn()
        val root = activity.window.decorView
        activity.requireViewById<EditText>(R.id.auth_id).setText("member@example.com")
        // The port is kept so that the server can come back where the app's endpoint already
        // points.
        val port = java.net.URI(server.url()).port
        server.stop()
        try {
            activity.requireViewById<android.view.View>(R.id.auth_forget).performClick()
            settleUntil { activity.getString(R.string.auth_message_send_mail_error) in AppRunner.texts(root) }
        } finally {
            // Restarted in finally, so later tests in this class find a server even when the wait
            // above fails.
            server = ContentServer.start(port)
        }
        // Depth-first search of the view tree for the first Button whose text is the reload label,
        // or null when none is shown.
        fun reload(v: android.view.View): android.widget.Button? = when (v) {
            is android.widget.Button -> v.takeIf { it.text == activity.getString(R.string.common_text_reload) }
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { reload(v.getChildAt(it)) }
            else -> null
        }
        // Tapping reload starts the splash again and finishes the sign-in screen.
        reload(root)!!.performClick()
        assertEquals(li.yapp.sdk.YLSplashActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun previewLoginStoresTheCodeAndStartsTheAppAgain() {
        val intent = Intent(RuntimeEnvironment.getApplication(), YLAuthActivity::class.java)
            .putExtra(YLAuthActivity.EXTRA_IS_PREVIEW_LOGIN, true)
        val activity = Robolectric.buildActivity(YLAuthActivity::class.java, intent).setup().get()
        // In preview login the password field is hidden, and the id field takes an activation code
        // instead of an address.
        assertEquals(android.view.View.GONE, activity.requireViewById<android.view.View>(R.id.auth_password).visibility)
        activity.requireViewById<EditText>(R.id.auth_id).setText("7C057045")
        activity.requireViewById<android.view.View>(R.id.auth_login).performClick()
        AppRunner.settle()
        // The typed code becomes the stored activation code, which the splash started next will
        // read.
        assertEquals("7C057045", preferences.getString(ActivationManager.PREFERENCE_KEY_ACTIVATION_CODE, null))
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(li.yapp.sdk.YLSplashActivity::class.java.name, restart?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
