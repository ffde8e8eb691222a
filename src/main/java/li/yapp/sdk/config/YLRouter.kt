package li.yapp.sdk.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import li.yapp.sdk.BaseApplication
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.legacy.YLRedirectConfig
import li.yapp.sdk.core.presentation.view.FullScreenFragmentActivity
import li.yapp.sdk.core.presentation.view.model.FullScreenTransitionAnimation
import li.yapp.sdk.features.animationlayout.data.api.YLHomeJSON
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import li.yapp.sdk.routing.FeatureScreenFactory
import java.util.WeakHashMap

class YLRouter {
    /**
     * The native actions that a native://NAME link asks for (NAME: the action's name in lower case).
     */
    enum class Action {
        NONE, NOT_IMPLEMENTED, CLOSE, REGISTRATION_OK, REGISTRATION_FAIL, MEMBER_LOGOUT, LAUNCH,
        FULL_SCREEN, TRANSITION_MODAL, OPEN_BROWSER, SHOP, AUTH_LOGOUT, BROWSER, CALLBACK, COPY,
        FAVORITE, RESTART, BOTTOM_SHEET;

        companion object {
            /** The action of a native:// link; NOT_IMPLEMENTED for a name the app does not know. */
            fun from(uri: Uri): Action =
                entries.firstOrNull { it.name.equals(uri.host, ignoreCase = true) } ?: NOT_IMPLEMENTED
        }
    }

    companion object {
        /** The code of the native action that ends the member's login. */
        const val ACTION_MEMBER_LOGOUT = 17

        private val actionCodes = mapOf("member_logout" to ACTION_MEMBER_LOGOUT)

        /**
         * The code of the native action a link asks for (native://NAME), 0 for any other link.
         */
        @Suppress("UNUSED_PARAMETER")
        fun getAction(context: Context, url: String): Int {
            val uri = android.net.Uri.parse(url)
            if (uri.scheme != "native") return 0
            return actionCodes[uri.host] ?: 0
        }

        /**
         * Opens [url] through the app's router from the screen [owner] ([webViewUrl]: the page it
         * was followed from, if any).
         */
        @Suppress("UNUSED_PARAMETER")
        suspend fun redirectToUrl(owner: Fragment, url: String, webViewUrl: String = ""): Router.RedirectResult {
            val activity = owner.requireActivity()
            return (activity.application as BaseApplication).router.redirect(activity, Uri.parse(url), owner as? li.yapp.sdk.core.presentation.view.YLBaseFragment)
        }

        /**
         * Opens the screen of the [config]'s entry over [activity] in a full-screen activity
         * ([isModal]: it slides up as a modal, else it fades in).
         */
        suspend fun redirectToActivity(activity: Activity, config: YLRedirectConfig, isModal: Boolean) {
            val entry = config.entry ?: return
            val fragmentFactory = (activity as? FragmentActivity)?.supportFragmentManager?.fragmentFactory ?: FragmentFactory()
            val fragment = FeatureScreenFactory().createFragment(fragmentFactory, entry, activity = activity) ?: return
            val animation = if (isModal) FullScreenTransitionAnimation.default else FullScreenTransitionAnimation.Fade
            FullScreenFragmentActivity.start(activity, fragment, animation)
        }

        /**
         * Opens the screen of a home slideshow's [entry] over [activity], from [scope] (it fades in).
         */
        fun redirectToActivity(activity: Activity?, scope: CoroutineScope, entry: YLHomeJSON.Entry) {
            activity ?: return
            scope.launch {
                redirectToActivity(activity, YLRedirectConfig.from(activity).entry(entry.toCommonEntry()).build(), false)
            }
        }

        /**
         * Starts the app again from its launcher activity in a new task.
         */
        fun restartApp(activity: Activity) {
            val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
        }

        private val activityResultLaunchers = WeakHashMap<ComponentActivity, ActivityResultLauncher<Intent>>()

        /**
         * Gives the activity the launcher that routes start other screens for a result with. It
         * must run while the activity is created, before it starts.
         */
        fun registerActivityResultLaunchers(activity: ComponentActivity) {
            activityResultLaunchers[activity] =
                activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        }
    }
}
