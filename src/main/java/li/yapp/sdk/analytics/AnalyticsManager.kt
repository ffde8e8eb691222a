package li.yapp.sdk.analytics

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Sends the app's screen and event tracking to the analytics services.
 */
object AnalyticsManager : CoroutineScope {
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Cancels every send in flight; no later send runs.
     */
    fun dispose() {
        job.cancel()
    }
}
