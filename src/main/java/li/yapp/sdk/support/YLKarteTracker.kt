package li.yapp.sdk.support

import android.content.Context

/**
 * KARTE tracking; the work is done by the KARTE module (li.yapp.karte) when the app has it.
 */
abstract class YLKarteTracker {
    open fun setup(context: Context) {}

    open fun dispose() {}

    companion object {
        private val module: YLKarteTracker? by lazy { loadSupportModule("li.yapp.karte.YLKarteTrackerModule") }

        fun setup(context: Context) {
            module?.setup(context)
        }

        fun dispose() {
            module?.dispose()
        }
    }
}
