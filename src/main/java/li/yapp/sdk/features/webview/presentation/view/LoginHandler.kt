package li.yapp.sdk.features.webview.presentation.view

import androidx.fragment.app.Fragment
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.makeSnackbar

/**
 * Asks the user to log in when a screen needs it. The app's sign-in service is not part of this
 * build, so the request is a message on the screen.
 */
class LoginHandler {
    fun showLoginModal(fragment: Fragment) {
        val view = fragment.view ?: return
        fragment.requireActivity().makeSnackbar(view, R.string.web_login_required).show()
    }
}
