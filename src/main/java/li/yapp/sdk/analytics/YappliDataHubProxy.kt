package li.yapp.sdk.analytics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * Queues the app's own analytics events and uploads them with a WorkManager worker.
 */
class YappliDataHubProxy {

    /**
     * Uploads the queued events. The queue (the Room table of analytics data) is not in this
     * build, so there is nothing to upload.
     */
    class Worker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
        override suspend fun doWork(): Result = Result.success()
    }
}
