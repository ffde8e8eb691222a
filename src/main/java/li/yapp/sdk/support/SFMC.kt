package li.yapp.sdk.support

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

/**
 * Salesforce Marketing Cloud; the work is done by its module (li.yapp.sfmc) when the app has it.
 */
abstract class SFMC {
    open fun initialize(application: Application) {}

    open fun getDeepLink(intent: Intent): Bundle? = null

    open fun fetchDeepLink(activity: Activity, intent: Intent) {}

    open fun setContactKey(contactKey: String) {}

    open fun setAttributes(attributes: Map<String, String>) {}

    companion object {
        private val module: SFMC? by lazy { loadSupportModule("li.yapp.sfmc.SFMCModule") }

        fun initialize(application: Application) {
            module?.initialize(application)
        }

        /** The extras of the deep link that opened the app from an SFMC message, if any. */
        fun getDeepLink(intent: Intent): Bundle? = module?.getDeepLink(intent)

        fun fetchDeepLink(activity: Activity, intent: Intent) {
            module?.fetchDeepLink(activity, intent)
        }

        fun setContactKey(contactKey: String) {
            module?.setContactKey(contactKey)
        }

        fun setAttributes(attributes: Map<String, String>) {
            module?.setAttributes(attributes)
        }
    }
}
