package li.yapp.sdk.features.webview.presentation.view

import android.app.Activity
import li.yapp.sdk.core.presentation.view.model.ErrorType

/**
 * The error a web screen shows in place of its page when its settings could not be loaded.
 */
object HttpErrorPagePresentation {
    data class Model(val errorType: ErrorType, val additionalInfo: String)

    @Suppress("UNUSED_PARAMETER")
    fun createModel(activity: Activity, throwable: Throwable, additionalInfo: String): Model =
        Model(ErrorType.fromNetWorkError(throwable), additionalInfo)
}
