package li.yapp.sdk.support

import android.content.Context
import li.yapp.sdk.core.presentation.Router

/**
 * The Rakuten point card; the work is done by its module (li.yapp.rakutenpointcard) when the app
 * has it.
 */
abstract class YLRakutenPointCard {
    open fun initialize(context: Context, router: Router) {}

    companion object {
        private val module: YLRakutenPointCard? by lazy {
            loadSupportModule("li.yapp.rakutenpointcard.YLRakutenPointCardModule")
        }

        fun initialize(context: Context, router: Router) {
            module?.initialize(context, router)
        }
    }
}
