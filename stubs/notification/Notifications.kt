// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package notification

import android.content.Context
import android.content.Intent

/** Shows the SDK's notifications (none here). */
class Notifier

/** A KARTE push message to show; the stand-in shows none and keeps the last one handled. */
class ClockHolder(val context: Context, val data: Map<String, String>) {
    companion object {
        var lastHandled: Map<String, String>? = null

        @JvmStatic
        fun handle(holder: ClockHolder, defaultIntent: Intent?): Boolean {
            lastHandled = holder.data
            return true
        }
    }
}
