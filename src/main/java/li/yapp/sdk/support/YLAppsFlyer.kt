package li.yapp.sdk.support

import android.app.Application
import li.yapp.sdk.core.presentation.Router

/**
 * AppsFlyer attribution; the work is done by its module (li.yapp.appsflyer) when the app has it.
 */
abstract class YLAppsFlyer {
    open fun setup(application: Application, router: Router) {}

    open fun dispose(application: Application) {}

    companion object {
        private val module: YLAppsFlyer? by lazy { loadSupportModule("li.yapp.appsflyer.YLAppsFlyerModule") }

        fun setup(application: Application, router: Router) {
            module?.setup(application, router)
        }

        fun dispose(application: Application) {
            module?.dispose(application)
        }
    }
}
