package li.yapp.sdk.core.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Observes tabBarItems when the activity is STARTED.
 *
 * @param activity the activity whose view model's tabBarItems are collected
 */
internal suspend fun StartedTabBarItemsObserver(activity: YLMainActivity) {
    // Collection is cancelled on STOP and begins again on the next START.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A fresh collector is created per STARTED period.
        activity.viewModel.tabBarItems.collect(
            MainActivityCollector(activity, 0)
        )
    }
}
