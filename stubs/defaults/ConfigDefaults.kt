// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package defaults

import config.AppConfig

object ConfigDefaults {
    /** Settings with no key, as before setup. */
    @JvmStatic
    fun build(): AppConfig = AppConfig()
}
