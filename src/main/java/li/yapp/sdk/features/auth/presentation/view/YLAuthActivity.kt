package li.yapp.sdk.features.auth.presentation.view

import androidx.activity.ComponentActivity

/**
 * The sign-in screen that the splash opens when the app asks its users to sign in (and the
 * preview app's code entry). Its content is not part of this build yet: the plainest activity
 * until then.
 */
class YLAuthActivity : ComponentActivity() {
    companion object {
        const val EXTRA_IS_PREVIEW_LOGIN = "IS_PREVIEW_LOGIN"
    }
}
