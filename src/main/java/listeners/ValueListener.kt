package listeners

import li.yapp.karte.YLKarteTrackerModule

/**
 * The KARTE module's listener on the app's stored values: a changed value (the member id)
 * identifies the user to KARTE again.
 */
class ValueListener(private val module: YLKarteTrackerModule) {

    fun onValueUpdated(key: String) {
        module.context?.let { YLKarteTrackerModule.identify(it) }
    }
}
