/*
 * Saves a scanned code and its format through the activity's repository. Any Throwable from the
 * save is logged with its message and swallowed, so a failed save never reaches the caller of
 * save().
 */
package app.barcode

import com.newrelic.agent.android.instrumentation.LogInstrumentation

import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity

class SaveBarcodeHistoryCoroutine (
        private val activity: YLBarcodeReaderActivity,
        private val code: String,
        private val format: String
){
    suspend fun save() {
        try {
            activity.repository.save(code, format)
        } catch (e: Throwable) {
            LogInstrumentation.d(YLBarcodeReaderActivity.TAG, "[save] error =" + e.message)
        }
    }
}
