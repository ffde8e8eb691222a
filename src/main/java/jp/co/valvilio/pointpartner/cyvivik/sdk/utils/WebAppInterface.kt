/*
 * Acts as a JavaScript bridge for a WebView page. The page calls messageToNative with a JSON
 * string, Gson turns it into an Event, and communicateWithNative acts on it against the hosting
 * CyviVikActivity. One instance holds the initialised flag. The page must first send
 * ACKNOWLEDGE_CCB with status "true", and until then every other event is ignored. Parameters
 * models the JSON "parameters" object, and its secondary constructors fill state from a background
 * flag or a connectivity string.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.utils

import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.JavascriptInterface

import com.google.gson.Gson

import androidx.appcompat.app.AppCompatActivity

import jp.co.valvilio.pointpartner.cyvivik.sdk.view.CyviVikActivity

class WebAppInterface(appCompatActivity: AppCompatActivity) {

    /**
     * Starts false. Only an acknowledge event can set it, and nothing in this class ever resets
     * it.
     */
    private var initialised = false

    private val activity: AppCompatActivity = appCompatActivity

    /**
     * This annotation is what lets page JavaScript call this method once the object is added to a
     * WebView. Such calls arrive on a WebView background thread.
     */
    @JavascriptInterface
    fun messageToNative(message: String?) {
        // A null or empty message is dropped, as is a host that is not a CyviVikActivity. The
        // is-check smart-casts activity so it can be passed on.
        if (!message.isNullOrEmpty() && activity is CyviVikActivity) {
            // Skips work while the activity is finishing, so no actions start on a screen that is
            // closing.
            if (!activity.isFinishing) {
                // Gson matches JSON keys to field names, e.g.
                // {"eventName":"r_close_action","parameters":{}} produces a close event.
                val event = Gson().fromJson(
                    message,
                    Event::class.java
                )
                communicateWithNative(event, activity)
            }
        }
    }

    private fun communicateWithNative(event: Event, activity: CyviVikActivity) {
        when {
            event.eventName != null -> when {
                // This branch has no initialised guard, so the handshake can arrive at any time. A
                // status other than "true" leaves the flag unchanged.
                event.eventName == ACKNOWLEDGE_CCB && event.parameters.status == "true" -> {
                    initialised = true
                }
                (initialised) && event.eventName == CLOSE_CCB -> {
                    activity.finish()
                }
                (initialised) && event.eventName == EXTERNAL_BROWSER_CCB -> {
                    // The action string equals Intent.ACTION_VIEW. CATEGORY_BROWSABLE limits the
                    // match to activities that can open links from a browser.
                    val intentBrowser = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(event.parameters.url)
                    ).addCategory(Intent.CATEGORY_BROWSABLE)
                    activity.startActivity(intentBrowser)
                }
                (initialised) && event.eventName == TOGGLE_BRIGHTNESS_CCB -> {
                    // Flips the activity's flag and applies it, so two toggle events return to the
                    // starting mode.
                    activity.isBrightnessToggled = !activity.isBrightnessToggled
                    activity.setBrightnessMode(activity.isBrightnessToggled)
                }
                (initialised) && event.eventName == MAX_BRIGHTNESS_CCB -> {
                    activity.setBrightnessMode(true)
                }
                (initialised) && event.eventName == NORMAL_BRIGHTNESS_CCB -> {
                    activity.setBrightnessMode(false)
                }
                (initialised) && event.eventName == LOGOUT_CCB -> {
                    // Clear cookies
                    val cookieManager = CookieManager.getInstance()
                    // The null callback means completion is not observed, and the removal may
                    // finish after this method returns.
                    cookieManager.removeAllCookies(null)
                }
            }
        }
    }

    // Class representing an event to communicate with native
    class Event(
        val eventName: String?,
        val parameters: Parameters
    )

    /**
     * Gson serialises private fields too, so outgoing payloads always carry the fixed client and
     * platform values.
     */
    class Parameters() {
        var status: String? = null
        var url: String? = null
        private val client = "web-bcd"
        private val platform = "android"
        var state: String? = null

        constructor(inBackground: Boolean) : this() {
            // Maps true to "background" and false to "foreground".
            state = if (inBackground) {
                "background"
            } else {
                "foreground"
            }
        }

        constructor(connectivity: String) : this() {
            // Stores the connectivity text unchanged.
            state = connectivity
        }
    }

    companion object {
        const val INITIALIZE_CCB = "r_initialise_ccb"
        const val ACKNOWLEDGE_CCB = "r_ccb_initialised"
        const val CLOSE_CCB = "r_close_action"
        const val EXTERNAL_BROWSER_CCB = "r_open_external_browser_action"
        const val TOGGLE_BRIGHTNESS_CCB = "r_brightness_toggle"
        const val MAX_BRIGHTNESS_CCB = "r_brightness_max"
        const val NORMAL_BRIGHTNESS_CCB = "r_brightness_normal"
        const val APP_STATE_CCB = "r_app_state"
        const val CONNECTIVITY_CCB = "r_connectivity"
        const val LOGOUT_CCB = "r_logout"
    }
}
