// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package lifecycle

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity in front, when the SDK follows one. */
object ActivityTracker {
    class Current(val activityRef: WeakReference<Activity>?)

    var current: Current? = null
}
