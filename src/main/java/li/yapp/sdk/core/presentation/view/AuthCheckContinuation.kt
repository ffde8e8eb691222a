/*
 * Runs the signed-in start flow: activates the view model, shows the notification dialog when
 * asked, checks Play services, otherwise restarts the app.
 */
package li.yapp.sdk.core.presentation.view

import li.yapp.sdk.config.YLRouter

internal suspend fun YLMainActivity.checkAuthAndStart() {
    if (authenticationManager.isSignedIn()) {
        val shouldShowNotificationDialog = with(viewModel) { activate() }
        if (shouldShowNotificationDialog) {
            showNotificationDialogIfNeed()
        }
        checkPlayService()
    } else {
        YLRouter.restartApp(this)
    }
}
