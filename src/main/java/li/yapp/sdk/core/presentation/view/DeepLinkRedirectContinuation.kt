/*
 * Runs a deep link through the view model and reports a failed redirect to the user.
 */
package li.yapp.sdk.core.presentation.view

import android.net.Uri
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.extension.makeSnackbar

internal suspend fun YLMainActivity.redirectDeepLink(uri: Uri, deepLink: String) {
    val result = viewModel.executeDeepLink(this, uri, deepLink)
    if (result is Router.RedirectResult.Error) {
        // Only Error results show a snackbar, with the message resolved against this activity.
        makeSnackbar(binding.root, result.errorMessage.get(this@redirectDeepLink), 0).show()
    }
}
