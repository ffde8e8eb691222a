package li.yapp.sdk.support

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage

/**
 * KARTE tracking; the work is done by the KARTE module (li.yapp.karte) when the app has it.
 */
abstract class YLKarteTracker {
    open fun setup(context: Context) {}

    open fun dispose() {}

    abstract fun track(context: Context, name: String, values: Map<String, Any?>)

    abstract fun view(context: Context, name: String, values: Map<String, Any?>)

    abstract fun isEnabled(context: Context): Boolean

    abstract fun registerFCMToken(token: String?)

    abstract fun onWebViewPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    abstract fun handleMessage(context: Context, message: RemoteMessage): Boolean

    companion object {
        private val module: YLKarteTracker? by lazy { loadSupportModule("li.yapp.karte.YLKarteTrackerModule") }

        fun setup(context: Context) {
            module?.setup(context)
        }

        fun dispose() {
            module?.dispose()
        }

        fun track(context: Context, name: String, values: Map<String, Any?>) {
            module?.track(context, name, values)
        }

        fun view(context: Context, name: String, values: Map<String, Any?>) {
            module?.view(context, name, values)
        }

        /**
         * Identifies the user to KARTE by the id: the "identify" event with it as user_id.
         */
        fun identify(context: Context, userId: String) {
            module?.track(context, "identify", mapOf("user_id" to userId))
        }
    }
}
