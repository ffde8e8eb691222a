package li.yapp.sdk.support

import android.content.Context
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.core.presentation.Router

/**
 * The Rakuten point card; the work is done by its module (li.yapp.rakutenpointcard) when the app
 * has it.
 */
abstract class YLRakutenPointCard {
    open fun initialize(context: Context, router: Router) {}

    /** The app's integer setting [resId] (a route code; -1: off), -1 while the app is not up. */
    protected fun actionStatus(resId: Int): Int = BaseApplication.getApplication()?.resources?.getInteger(resId) ?: -1

    companion object {
        private val module: YLRakutenPointCard? by lazy {
            loadSupportModule("li.yapp.rakutenpointcard.YLRakutenPointCardModule")
        }

        fun initialize(context: Context, router: Router) {
            module?.initialize(context, router)
        }
    }
}
