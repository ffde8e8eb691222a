/*
 * Collects the activity view model's isAppearanceLightStatusBars() stream into a
 * BioFragmentCollector built around the given TypedHolder, suspending the caller while collection
 * runs.
 */
package li.yapp.sdk.core.presentation.view

import app.telretor.BioFragmentCollector
import app.versions.TypedHolder

internal class AppearanceLightStatusBarsCollector(
    private val activity: NoNavigationBarActivity,
    private val collector: TypedHolder,
) {
    suspend fun collectLightStatusBars() {
        activity.viewModel.isAppearanceLightStatusBars().collect(
            BioFragmentCollector(collector = collector, lifecycleTag = 23)
        )
    }
}
