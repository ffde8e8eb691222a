// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package appinfo

import org.json.JSONObject

/**
 * The installed app: its version now and the one stored at the last start (the previous
 * version, -1 before the first start), with the JSON sent with install and update events.
 */
class InstallInfo {
    var systemInfo: Any? = null
    var moduleInfo: Any? = null
    var packageName: String? = null
    var storedVersionName: String? = null
    var storedVersionCode: Int = -1
    var versionCode: Int? = null
    var json: JSONObject = JSONObject()

    val prevVersionName: String? get() = storedVersionName
    val prevVersionCode: Int get() = storedVersionCode
}
