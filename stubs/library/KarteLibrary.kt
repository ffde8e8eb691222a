// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package library

import org.json.JSONArray
import org.json.JSONObject

/** A library of the SDK that the app loads with a service loader. */
interface KarteLibrary {
    val name: String
    val version: String
    val isPublic: Boolean
    fun configure(app: Any)
}

/** The SDK's modules (its core alone here), as sent with the app's information. */
class ModuleInfo {
    companion object {
        @JvmStatic
        fun json(): JSONArray = JSONArray().put(JSONObject().put("name", "core").put("version", "2.25.0"))
    }
}
