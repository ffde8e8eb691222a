package li.yapp.sdk.support

import android.app.Application

/**
 * Repro analytics; the work is done by its module (li.yapp.repro) when the app has it.
 */
abstract class YLRepro {
    open fun setup(application: Application) {}

    open fun dispose(application: Application) {}

    abstract fun trackViewContent(contentId: String, contentName: String?, contentCategory: String?, value: Double?, currency: String?, properties: Map<String, Any>?)

    abstract fun track(eventName: String, properties: Map<String, Any?>)

    companion object {
        private val module: YLRepro? by lazy { loadSupportModule("li.yapp.repro.YLReproModule") }

        fun setup(application: Application) {
            module?.setup(application)
        }

        fun dispose(application: Application) {
            module?.dispose(application)
        }

        /** Repro's content view: the content's id and name, with its properties. */
        fun trackViewContent(contentId: String, contentName: String?, contentCategory: String?, value: Double?, currency: String?, properties: Map<String, Any>?) {
            module?.trackViewContent(contentId, contentName, contentCategory, value, currency, properties)
        }

        /** Repro's custom event, with its properties. */
        fun track(eventName: String, properties: Map<String, Any?>) {
            module?.track(eventName, properties)
        }
    }
}
