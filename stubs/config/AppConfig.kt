// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package config

import extension.ModuleConfig

/** The SDK's settings: the app's keys, the server and the modules' own settings. */
class AppConfig {
    var appKey: String = ""
    var apiKey: String = ""
    var baseUrl: String = ""
    var dataLocation: String = ""
    val moduleConfigs: MutableList<ModuleConfig> = mutableListOf()

    override fun toString() = "AppConfig(appKey=$appKey, baseUrl=$baseUrl, dataLocation=$dataLocation)"
}
