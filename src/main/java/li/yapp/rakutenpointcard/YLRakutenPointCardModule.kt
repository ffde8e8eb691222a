/*
 * Adds a native-action route to the Router when the app is set up for the point card. initialize
 * reads the app and client id strings from resources, then registers a route whose handler comes
 * from onRakutenPointCardRouteDelegate. The route is added only if the app id is non-empty and the
 * route code is not -1; otherwise the router is left unchanged.
 */
package li.yapp.rakutenpointcard

import android.content.Context
import android.app.Activity
import app.redirect.RedirectHandler
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import li.yapp.app7C057045.R
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.model.FullScreenTransitionAnimation
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.support.YLRakutenPointCard

@Instrumented
class YLRakutenPointCardModule : YLRakutenPointCard() {

    /**
     * Set only in initialize, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appId: String
    private lateinit var clientId: String

    @JvmField
    val lazyRouteCode = lazy {
        actionStatus(R.integer.route_code_rakuten_point_card_usage_check)
    }

    override fun initialize(context: Context, router: Router) {
        LogInstrumentation.d("YLRakutenPointCardModule", "[initialize] context=$context")
        appId = context.getString(R.string.rakuten_point_app_id)
        clientId = context.getString(R.string.rakuten_point_client_id)
        // Because && short-circuits, lazyRouteCode is first computed only when appId is non-empty,
        // and its value is then cached for every later read.
        if (appId.isNotEmpty() && lazyRouteCode.value != -1) {
            router.addCustomRoute(
                Router.CustomRoute(Router.CustomRoute.RoutingTarget.NativeAction("rakuten_point_card"), onRakutenPointCardRouteDelegate()),
            )
        }
    }

    /** The route's body: kind 0 of RedirectHandler, which launches the partner's point card screen. */
    @Suppress("UNCHECKED_CAST")
    private fun onRakutenPointCardRouteDelegate() =
        RedirectHandler(this, 0) as (Activity, YLLink, YLBaseFragment?, FullScreenTransitionAnimation) -> Router.RedirectResult
}
