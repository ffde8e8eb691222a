/*
 * Requests runtime permissions only after a fixed delay and once the activity lifecycle has
 * reached RESUMED.
 */
package li.yapp.sdk.core.presentation.view

import androidx.lifecycle.withResumed
import kotlinx.coroutines.delay

internal suspend fun YLMainActivity.awaitResumedThenRequestPermissions() {
    // 500 ミリ秒待ち、RESUMED になってから runtime permission を要求する
    delay(500L)
    lifecycle.withResumed { }
    requestPermissions()
}
