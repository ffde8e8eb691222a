// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package launch

import config.AppConfig
import storage.PreferenceStore

/** What the SDK was started with: its settings and its store. */
class LaunchInfo(val config: AppConfig, val store: PreferenceStore)
