// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package collections

object MapUtils {
    /** A changeable copy of the map, in its order. */
    @JvmStatic
    fun copy(map: Map<String, Any?>): MutableMap<String, Any?> = LinkedHashMap(map)
}
