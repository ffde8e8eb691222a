// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package tracking

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import storage.PreferenceStore

/** An event's name. */
open class EventName(val value: String) {
    override fun toString() = value

    companion object {
        @JvmField val NativeAppInstall = EventName("native_app_install")
        @JvmField val NativeAppUpdate = EventName("native_app_update")
        @JvmField val NativeAppOpen = EventName("native_app_open")
        @JvmField val NativeAppForeground = EventName("native_app_foreground")
        @JvmField val NativeAppBackground = EventName("native_app_background")
        @JvmField val NativeAppRenewVisitorId = EventName("native_app_renew_visitor_id")
        @JvmField val PluginNativeAppIdentify = EventName("plugin_native_app_identify")
    }
}

/** The kinds of event with a name of their own. */
object EventType {
    @JvmField val View = EventName("view")
}

/** An event: its name and its values. */
open class TrackEvent(val eventName: EventName, val values: JSONObject?, val libraryName: Any? = null, val callback: Any? = null) {
    constructor(eventName: EventName, values: Map<*, *>) : this(eventName, JSONObject(values))
    constructor(eventName: EventName, values: Map<*, *>, libraryName: Any?, callback: Any?) : this(eventName, JSONObject(values), libraryName, callback)

    override fun toString() = "$eventName $values"
}

typealias KarteEvent = TrackEvent

/** Takes the app's events: the stand-in keeps every event it is given, in order. */
open class Tracker {
    open fun send(event: TrackEvent, callback: Any?) {
        sent += event
    }

    companion object {
        /** The events given to any tracker, in order. */
        @JvmField val sent: MutableList<TrackEvent> = CopyOnWriteArrayList()

        @JvmStatic
        fun track(event: TrackEvent, callback: Any?) {
            sent += event
        }
    }
}

/** The tracker that the SDK sends through (kept, not sent, here). */
class EventSender(val store: PreferenceStore? = null) : Tracker()

/** The id of the current page view, renewed for each new screen. */
class PvIdHolder {
    var pvId: String = UUID.randomUUID().toString()

    fun renew() {
        pvId = UUID.randomUUID().toString()
    }
}
