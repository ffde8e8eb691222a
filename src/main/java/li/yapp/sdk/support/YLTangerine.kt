package li.yapp.sdk.support

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import li.yapp.sdk.core.presentation.PermissionManager

/**
 * Tangerine beacon and store visit features; the work is done by its module (li.yapp.tangerine)
 * when the app has it, otherwise Tangerine is off.
 */
open class YLTangerine {
    private val module: YLTangerine? by lazy { loadSupportModule("li.yapp.tangerine.YLTangerineModule") }

    open fun isTangerineEnabled(context: Context): Boolean = module?.isTangerineEnabled(context) ?: false

    /** Adds Tangerine's button to [layout]. */
    open fun addCustomButton(layout: ViewGroup) {
        module?.addCustomButton(layout)
    }

    open fun setup(activity: Activity, permissionManager: PermissionManager, requestPermissions: Boolean, uri: Uri?) {
        module?.setup(activity, permissionManager, requestPermissions, uri)
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int) {
        module?.onActivityResult(requestCode, resultCode)
    }

    open fun release(application: Application) {
        module?.release(application)
    }
}
