// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package deeplink

import android.net.Uri

/** Whether the link is one of the SDK's own (scheme "krt-" and the app's key). */
fun Uri.isKarteUri(): Boolean = scheme?.startsWith("krt-") == true
