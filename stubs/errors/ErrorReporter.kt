// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package errors

import android.util.Log

object ErrorReporter {
    /** Writes the SDK's error to the platform log. */
    @JvmStatic
    fun report(error: Throwable) {
        Log.e("Karte", "error", error)
    }
}
