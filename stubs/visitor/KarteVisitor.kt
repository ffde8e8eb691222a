// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package visitor

import java.util.UUID

object KarteVisitor {
    private var id: String = UUID.randomUUID().toString()
    private var optedOut = false

    /** This device's visitor id, made once per process. */
    @JvmStatic
    fun visitorId(): String = id

    @JvmStatic
    fun isOptedOut(): Boolean = optedOut
}
