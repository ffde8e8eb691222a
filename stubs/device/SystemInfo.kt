// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package device

import org.json.JSONObject

/** The device and OS that the app runs on. */
class SystemInfo {
    var contextInfo: Any? = null
    var osVersion: String? = null
    var device: String? = null
    var brand: String? = null
    var model: String? = null
    var product: String? = null
    var language: String? = null

    fun toJson(): JSONObject = JSONObject()
        .put("os", "android").put("os_version", osVersion).put("device", device).put("brand", brand)
        .put("model", model).put("product", product).put("language", language)
}
