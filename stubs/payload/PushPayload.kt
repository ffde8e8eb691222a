// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package payload

/** The data of a push message; a KARTE push carries "krt_push_notification" set to "true". */
class PushPayload(private val data: Map<String, String>) {
    val isKartePush: Boolean get() = data["krt_push_notification"] == "true"
}
