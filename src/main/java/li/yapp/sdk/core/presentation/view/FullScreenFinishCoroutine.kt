/*
 * Waits 350 milliseconds, then finishes the activity unless it is already finishing.
 */
package li.yapp.sdk.core.presentation.view

import kotlinx.coroutines.delay

internal class FullScreenFinishCoroutine(
    private val activity: FullScreenFragmentActivity
) {
    suspend fun finishAfterDelay() {
        delay(350)
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}
