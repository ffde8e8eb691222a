/*
 * Restarts the light-status-bar collection each time the activity reaches STARTED and cancels it
 * when the activity drops below STARTED. A new AppearanceLightStatusBarsCollector is created on
 * each restart, and observeLightStatusBars suspends until the activity is destroyed.
 */
package li.yapp.sdk.core.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.versions.TypedHolder

internal class LightStatusBarsLifecycleCollector(
    private val activity: NoNavigationBarActivity,
    private val collector: TypedHolder,
) {
    suspend fun observeLightStatusBars() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AppearanceLightStatusBarsCollector(
                activity = activity,
                collector = collector,
            ).collectLightStatusBars()
        }
    }
}
