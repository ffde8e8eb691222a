// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package bootstrap

import android.content.Context
import android.os.Handler

/** The SDK's start on the main thread; started once setup has filled it in. */
class KarteBootstrap {
    lateinit var context: Context
    var listeners: MutableSet<Any?> = LinkedHashSet()
    lateinit var handler: Handler
    var started = false
        private set

    fun start() {
        started = true
    }
}
