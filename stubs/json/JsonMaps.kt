// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package json

import org.json.JSONArray
import org.json.JSONObject

object JsonMaps {
    /** The JSON object's values by name, nested objects and arrays as maps and lists. */
    @JvmStatic
    fun toValues(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { value(json.opt(it)) }

    /** The values with JSON's null as null. */
    @JvmStatic
    fun normalize(values: Map<String, Any?>): Map<String, Any?> =
        values.mapValues { (_, v) -> if (v == JSONObject.NULL) null else v }

    /** Puts the values of [other] into [target], merging the maps that both hold under one name. */
    @JvmStatic
    fun merge(target: MutableMap<String, Any?>, other: Map<String, Any?>) {
        for ((key, value) in other) {
            val current = target[key]
            @Suppress("UNCHECKED_CAST")
            target[key] = if (current is Map<*, *> && value is Map<*, *>) {
                LinkedHashMap(current as Map<String, Any?>).also { merge(it, value as Map<String, Any?>) }
            } else {
                value
            }
        }
    }

    private fun value(v: Any?): Any? = when (v) {
        is JSONObject -> toValues(v)
        is JSONArray -> (0 until v.length()).map { value(v.opt(it)) }
        else -> v
    }
}
