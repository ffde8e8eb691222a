// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package advertising

import android.content.Context

/** The app context that the system information describes. */
class ContextInfoProvider(val context: Context)
