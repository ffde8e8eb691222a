package li.yapp.sdk.support

import android.app.Application
import android.content.Context
import li.yapp.sdk.core.presentation.Router

/**
 * AppsFlyer attribution; the work is done by its module (li.yapp.appsflyer) when the app has it.
 */
abstract class YLAppsFlyer {
    open fun setup(application: Application, router: Router) {}

    open fun dispose(application: Application) {}

    abstract fun sendEvent(context: Context, category: String?, action: String?, label: String, value: String)

    abstract fun sendScreenEvent(context: Context, screenName: String)

    companion object {
        private val module: YLAppsFlyer? by lazy { loadSupportModule("li.yapp.appsflyer.YLAppsFlyerModule") }

        fun setup(application: Application, router: Router) {
            module?.setup(application, router)
        }

        fun dispose(application: Application) {
            module?.dispose(application)
        }

        /** AppsFlyer's in-app event of the category and action, with the label and value. */
        fun sendEvent(context: Context, category: String?, action: String?, label: String, value: String) {
            module?.sendEvent(context, category, action, label, value)
        }

        /** AppsFlyer's in-app event of a screen view. */
        fun sendScreenEvent(context: Context, screenName: String) {
            module?.sendScreenEvent(context, screenName)
        }
    }
}
