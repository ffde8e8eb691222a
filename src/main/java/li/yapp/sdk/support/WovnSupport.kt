package li.yapp.sdk.support

import android.app.Application

/**
 * WOVN translation of the app's texts; the work is done by its module (li.yapp.wovn) when the app
 * has it.
 */
class WovnSupport(private val application: Application) {
    fun setup() {
        loadSupportModule<Module>("li.yapp.wovn.WovnSupportModule")?.setup(application)
    }

    interface Module {
        fun setup(application: Application)
    }
}
