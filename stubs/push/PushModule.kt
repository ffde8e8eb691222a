// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package push

/** The SDK's push module with its token registrar; absent (null) in this build. */
class PushModule(val registrar: Registrar?) {
    interface Registrar {
        fun register(token: String)
    }

    companion object {
        var instance: PushModule? = null
    }
}
