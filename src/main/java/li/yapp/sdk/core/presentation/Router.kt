package li.yapp.sdk.core.presentation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Provider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.extension.isHttpOrHttps
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.model.FullScreenTransitionAnimation
import li.yapp.sdk.di.ApplicationCoroutineScope
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.routing.NativeActionDispatcher

/**
 * Resolves the app's links and routes (native://, deep links, custom routes of modules).
 */
class Router(
    private val application: Application,
    private val gson: Gson,
    @ApplicationCoroutineScope private val coroutineScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val nativeActionDispatcher: Provider<NativeActionDispatcher>,
) {
    /**
     * Opens a link: a web link in a web screen of the main screen, a native:// link by its action
     * (from [fragment], else the screen shown in [activity]); any other link is unsupported.
     */
    suspend fun redirect(activity: Activity, uri: Uri, fragment: YLBaseFragment? = null): RedirectResult {
        if (uri.scheme == "native") {
            customRoutes.firstOrNull { it.target.matches(uri) }?.let { route ->
                return route.handler(activity, YLLink(href = uri.toString()), fragment, FullScreenTransitionAnimation.default)
            }
            val baseFragment = fragment ?: (activity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.let(::shownBaseFragment) ?: return RedirectResult.Unsupported
            return nativeActionDispatcher.get().dispatch(
                activity, baseFragment, YLRouter.Action.from(uri), uri, FullScreenTransitionAnimation.default,
            )
        }
        if (uri.isHttpOrHttps() && activity is YLMainActivity) {
            activity.viewModel.mainNavController.navigate(YLLink(href = uri.toString(), type = "text/html"))
            return RedirectResult.Success.NOP
        }
        return RedirectResult.Unsupported
    }

    /**
     * Opens a content's link ([type]: the mime type of the screen it leads to; [rel]: its relation,
     * which the route does not depend on): a screen of the app's content in the main screen's
     * navigation, any other link as [redirect] does.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun redirect(activity: Activity, uri: Uri, type: String, rel: String): RedirectResult {
        if (type.isNotEmpty() && uri.isHttpOrHttps() && activity is YLMainActivity) {
            activity.viewModel.mainNavController.navigate(YLLink(href = uri.toString(), type = type))
            return RedirectResult.Success.NOP
        }
        return redirect(activity, uri)
    }

    private val customRoutes = mutableListOf<CustomRoute>()

    /** Adds a route of a module (a native:// action the app itself does not know); it is tried first. */
    fun addCustomRoute(route: CustomRoute) {
        customRoutes += route
    }

    /**
     * A module's route: the links of [target] are opened by [handler] (the activity, the link, the
     * screen that asked, if any, and the transition to use).
     */
    class CustomRoute(
        val target: RoutingTarget,
        val handler: (Activity, YLLink, YLBaseFragment?, FullScreenTransitionAnimation) -> RedirectResult,
    ) {
        sealed class RoutingTarget {
            abstract fun matches(uri: Uri): Boolean

            /** A native://NAME link. */
            data class NativeAction(val name: String) : RoutingTarget() {
                override fun matches(uri: Uri): Boolean = uri.scheme == "native" && uri.host.equals(name, ignoreCase = true)
            }
        }
    }

    /** The innermost screen shown among [fragments] and their children. */
    private fun shownBaseFragment(fragments: List<Fragment>): YLBaseFragment? =
        fragments.asReversed().filter { it.isVisible }.firstNotNullOfOrNull { f ->
            shownBaseFragment(f.childFragmentManager.fragments) ?: f as? YLBaseFragment
        }

    /**
     * What became of a link the router was asked to open.
     */
    sealed class RedirectResult {
        open class Success : RedirectResult() {
            /** The native [action] ran; [jobs]: the work it left running (their results, null until done). */
            class Action(val action: YLRouter.Action, val jobs: List<StateFlow<*>> = emptyList()) : Success()

            companion object {
                /** Handled, with nothing more to do. */
                val NOP = Success()

                /** Handled by a module's custom route. */
                val Custom = Success()
            }
        }

        data object Unsupported : RedirectResult()

        class Error(val errorMessage: ErrorMessage) : RedirectResult()

        fun interface ErrorMessage {
            fun get(context: Context): String
        }
    }
}
