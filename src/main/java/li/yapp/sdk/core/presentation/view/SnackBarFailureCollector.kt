package li.yapp.sdk.core.presentation.view

/**
 * Collects the shouldShowTabBarInfoFailureSnackBar flow.
 *
 * @param activity the activity whose view model's flow is collected
 */
internal suspend fun SnackBarFailureCollector(activity: YLMainActivity) {
    // Not lifecycle-gated here; the caller's coroutine decides when collection stops.
    activity.viewModel.shouldShowTabBarInfoFailureSnackBar.collect(
        MainActivityCollector(activity, 1)
    )
}
