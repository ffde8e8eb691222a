package li.yapp.sdk.core.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * While the activity is started, shows a snackbar for each failed tab bar request.
 */
internal suspend fun StartedMainActivityObserver(activity: YLMainActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        SnackBarFailureCollector(activity)
    }
}
