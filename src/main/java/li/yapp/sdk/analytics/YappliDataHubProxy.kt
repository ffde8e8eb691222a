/*
 * Stores analytics events and screen views in a local table, and has a background worker send them
 * to the analytics API. The public tracking methods build a Data record and pass it to
 * sendRequest. sendRequest saves the record as JSON with a timestamp. If it takes the shared mutex
 * and no tagged worker is still unfinished, it enqueues a one-time worker that needs a network
 * connection. The worker deletes stored rows older than two days, then sends the oldest rows one
 * at a time and deletes each one after it is sent.
 */
package li.yapp.sdk.analytics

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import li.yapp.sdk.analytics.constants.YLAnalyticsScreen
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.data.db.YappliAnalyticsDataEntity
import li.yapp.sdk.core.presentation.ActivationManager as YLActivationCodeManager
import li.yapp.sdk.model.YLAdIDManager
import li.yapp.sdk.model.api.YLAnalyticsService
import li.yapp.sdk.model.api.sendTrankingInfo
import li.yapp.sdk.model.database.YappliAnalyticsDataDao
import li.yapp.sdk.model.gson.YLAnalyticsRequest
import li.yapp.sdk.model.gson.YLAnalyticsRequest.Data

@TargetApi(Build.VERSION_CODES.N)
class YappliDataHubProxy(application: Context, private val gson: Gson, private val defaultManager: YLDefaultManager, private val ormaDatabase: YappliAnalyticsDataDao) {

    companion object {

        /**
         * Shared by every instance. tryLock lets only one caller at a time check and schedule the
         * worker; other callers return at once, and their rows stay in the table for a worker run.
         */
        val sendMutex: Mutex = Mutex()
        /**
         * SimpleDateFormat is not thread-safe, so each use synchronizes on this shared instance.
         * XXX writes the zone offset in a form such as +09:00.
         */
        @SuppressLint("SimpleDateFormat")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
    }

    class Worker(
        private val appContext: Context,
        params: WorkerParameters,
        private val defaultManager: YLDefaultManager,
        private val activationCodeManager: YLActivationCodeManager,
        private val ormaDatabase: YappliAnalyticsDataDao,
        private val api: YLAnalyticsService,
        private val adIdManager: YLAdIDManager
    ) : CoroutineWorker(appContext, params) {
        private val tag: String = YappliDataHubProxy::class.java.simpleName
        private val appVersion: String = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: ""

        override suspend fun doWork(): Result {
            var hasError = false
            val dateLimit = Date()
            // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which is two days and fits in an Int.
            dateLimit.time = Date().time - (2 * 24 * 60 * 60 * 1000)
            // The cut-off is formatted the same way as the stored timestamps before it is passed
            // to the DAO.
            val dateLimitSt = synchronized(dateFormat) { dateFormat.format(dateLimit) }
            ormaDatabase.deleteOlderThan(dateLimitSt)
            // Each run handles at most 50 rows. Any rows left over wait for a worker enqueued by a
            // later sendRequest.
            val executeList = ormaDatabase.oldest(50)
            for (data in executeList) {
                val udid = defaultManager.udid
                val sku = defaultManager.sku
                val code = activationCodeManager.activationCode ?: ""
                val dataJson = data.dataJson
                val timestamp = data.timestamp
                val os = "Android"
                val osVersion = Build.VERSION.RELEASE
                val adId = adIdManager.getAndRefreshIfNone(appContext) ?: ""

                val request = YLAnalyticsRequest(udid, sku, code, dataJson, timestamp, os, osVersion, appVersion, adId)
                val requestSt = "sendRequest:$request"
                try {
                    api.sendTrankingInfo(request)

                    // The row is deleted only after the send returns, so a row whose send throws
                    // stays in the table and is tried again later.
                    ormaDatabase.delete(data.id)
                } catch (e: Exception) {
                    hasError = true
                    // The loop stops at the first failure and leaves the remaining rows unsent.
                    // Result.failure is not retried by WorkManager, so the next sendRequest
                    // schedules a new worker.
                    break
                }
            }
            return if (hasError) Result.failure() else Result.success()
        }
    }

    private val tag: String = javaClass.simpleName
    private val context = application.applicationContext

    var prevScreenName: String? = null
    var prevScreenNameId: String? = null

    private suspend fun sendRequest(data: Data) {
        val dataSt = "[sendRequest] data=$data"

        // The row is inserted before the lock check, so it is kept even when this call does not
        // schedule a worker.
        ormaDatabase.insert(YappliAnalyticsDataEntity(dataJson = gson.toJson(data), timestamp = synchronized(dateFormat) { dateFormat.format(Date()) }))

        if (sendMutex.tryLock().not()) {
            return
        }

        try {
            val workManager = WorkManager.getInstance(context)

            // workingしているWorkerがなければ処理
            if (withContext(Dispatchers.Main) {
                        suspendCoroutine<Boolean> { continuation ->
                            val workerId = Worker::class.java.name
                            val workInfosLiveData = workManager.getWorkInfosByTagLiveData(workerId)
                            workInfosLiveData
                                    .observeForever(object : Observer<List<WorkInfo>> {
                                        override fun onChanged(workStatusList: List<WorkInfo>) {
                                            val isEmpty = workStatusList.all { it.state.isFinished }
                                            continuation.resume(isEmpty)

                                            // The observer is removed after its first callback, so
                                            // the continuation is resumed only once.
                                            workInfosLiveData.removeObserver(this)
                                        }
                                    })
                        }
                    }) {

                val workerId = Worker::class.java.name
                val worker = OneTimeWorkRequest.Builder(Worker::class.java)
                        .addTag(workerId)
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build()
                workManager.enqueue(worker)
            }
        } finally {
            // This is reached only after tryLock has succeeded, because the early return comes
            // before the try.
            sendMutex.unlock()
        }
    }

    fun clearPrevScreenData() {
        // These become empty strings rather than null, so the next screen record carries "" as its
        // previous screen.
        prevScreenName = ""
        prevScreenNameId = ""
    }

    suspend fun sendEventTracking(screen: YLAnalyticsScreen, category: String, action: String, label: String? = null, value: Long? = null) {
        sendRequest(
                Data(
                        categoryName = category,
                        actionName = action,
                        label = label ?: "",
                        value = value
                )
        )
    }

    suspend fun sendScreenTracking(screen: YLAnalyticsScreen, name: String?, screenNameId: String?) {
        sendRequest(
                Data(
                        screenName = name ?: "",
                        screenNameId = screenNameId ?: "",
                        prevScreenName = prevScreenName,
                        prevScreenNameId = prevScreenNameId
                )
        )
        // These are updated after the record is stored, so each screen record carries the screen
        // before it. A null name or id is kept as "".
        prevScreenName = name ?: ""
        prevScreenNameId = screenNameId ?: ""
    }
}
