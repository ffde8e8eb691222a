package li.yapp.sdk.features.introduction.presentation.view

import androidx.activity.ComponentActivity

/**
 * The introduction screen that the splash opens before the main screen. Its content is not part
 * of this build yet: the plainest activity until then.
 */
class YLWelcomeActivity : ComponentActivity() {
    companion object {
        const val EXTRA_DO_SKIP_LOADED_LINKS_ON_STARTUP = "DO_SKIP_LOADED_LINKS_ON_STARTUP"
    }
}
