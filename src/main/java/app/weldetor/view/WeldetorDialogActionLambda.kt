package app.weldetor.view

import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment

/**
 * The work of the stamp confirmation's positive button: puts the stamp of the code read.
 */
class WeldetorDialogActionLambda(
    private val fragment: YLWeldetorFragment,
    private val host: FragmentActivity,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.requestPutStamp(host, text)
    }
}
