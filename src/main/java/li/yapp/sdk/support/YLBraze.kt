/*
 * A base class plus a companion object that forwards each call to one module instance. The module
 * is found by class name on first use. When no module is found, every companion call does nothing.
 * The open methods default to no-ops, so a module overrides only what it needs.
 */
package li.yapp.sdk.support

import android.app.Activity
import android.app.Application
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.Router

/**
 * Braze messaging; the work is done by its module (li.yapp.braze) when the app has it.
 */
abstract class YLBraze {
    open fun initialize(application: Application, senderId: String, router: Router) {}

    open fun dispose(application: Application) {}

    open fun requestPermissionsIfNeeded(activity: Activity, permissionManager: PermissionManager) {}

    companion object {
        /**
         * by lazy runs the class lookup once. A null result is kept and not retried.
         */
        private val module: YLBraze? by lazy { loadSupportModule("li.yapp.braze.YLBrazeModule") }

        fun initialize(application: Application, senderId: String, router: Router) {
            module?.initialize(application, senderId, router)
        }

        fun dispose(application: Application) {
            module?.dispose(application)
        }

        fun requestPermissionsIfNeeded(activity: Activity, permissionManager: PermissionManager) {
            module?.requestPermissionsIfNeeded(activity, permissionManager)
        }
    }
}
