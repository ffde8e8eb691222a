package li.yapp.sdk.core.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Observes uiState when the activity is STARTED.
 *
 * @param activity the activity whose view model's uiState is collected
 * @param primaryValue first value handed to the uiState collector
 * @param secondaryValue second value handed to the uiState collector
 */
internal suspend fun StartedUiStateObserver(activity: YLMainActivity, primaryValue: Int, secondaryValue: Int) {
    // Suspends until the activity is destroyed, cancelling collection on STOP and restarting it on
    // each START.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each restart builds a new collector, so it holds no state carried over from the previous
        // STARTED period.
        activity.viewModel.uiState.collect(
            UiStateCollector(activity, primaryValue, secondaryValue)
        )
    }
}
