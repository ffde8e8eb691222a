package li.yapp.sdk

import com.newrelic.agent.android.NewRelic

/**
 * Starts a new New Relic session when the last one has ended.
 */
fun BaseApplication.startNewRelicSessionIfSessionEnded() {
    if (!NewRelic.isStarted()) {
        newRelicSupport.setup(this)
    }
}
