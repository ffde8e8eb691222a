package li.yapp.sdk.support

import android.app.Application

/**
 * Repro analytics; the work is done by its module (li.yapp.repro) when the app has it.
 */
abstract class YLRepro {
    open fun setup(application: Application) {}

    open fun dispose(application: Application) {}

    companion object {
        private val module: YLRepro? by lazy { loadSupportModule("li.yapp.repro.YLReproModule") }

        fun setup(application: Application) {
            module?.setup(application)
        }

        fun dispose(application: Application) {
            module?.dispose(application)
        }
    }
}
