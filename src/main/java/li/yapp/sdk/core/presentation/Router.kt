package li.yapp.sdk.core.presentation

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.di.ApplicationCoroutineScope

/**
 * Resolves the app's links and routes (native://, deep links, custom routes of modules).
 */
class Router(
    private val application: Application,
    private val gson: Gson,
    @ApplicationCoroutineScope private val coroutineScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * What became of a link the router was asked to open.
     */
    sealed class RedirectResult {
        class Success : RedirectResult() {
            companion object {
                /** Handled, with nothing more to do. */
                val NOP = Success()
            }
        }

        data object Unsupported : RedirectResult()

        class Error(val errorMessage: ErrorMessage) : RedirectResult()

        fun interface ErrorMessage {
            fun get(context: Context): String
        }
    }
}
