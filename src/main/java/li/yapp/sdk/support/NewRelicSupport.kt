package li.yapp.sdk.support

import android.app.Application
import com.newrelic.agent.android.NewRelic
import li.yapp.sdk.R

/**
 * New Relic monitoring. The agent runs only when the app has a New Relic token.
 */
class NewRelicSupport {
    /**
     * The zone that sessions are reported under.
     */
    enum class Zones(val value: String) {
        DEV("dev"),
    }

    /**
     * The zone set last; null reports under no zone.
     */
    var currentZone: Zones? = null
        private set

    fun setZone(zone: Zones?) {
        currentZone = zone
        if (zone == null) NewRelic.removeAttribute(ATTRIBUTE_ZONE) else NewRelic.setAttribute(ATTRIBUTE_ZONE, zone.value)
    }

    fun setup(application: Application) {
        val token = application.getString(R.string.new_relic_token)
        if (token.isNotEmpty()) {
            NewRelic.withApplicationToken(token).start(application)
        }
    }

    fun dispose() {
        NewRelic.shutdown()
    }

    companion object {
        private const val ATTRIBUTE_ZONE = "zone"
    }
}
