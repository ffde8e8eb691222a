/*
 * Answers and records read state for notification history items by delegating to
 * ReadNotificationLocalDataSource. The check and set calls first log the item at verbose level.
 */
package li.yapp.sdk.features.notification.data.repository

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import li.yapp.sdk.features.notification.data.datasource.ReadNotificationLocalDataSource
import li.yapp.sdk.features.notification.domain.entity.NotificationItem

/** 通知履歴の取得、設定を扱うRepositoryクラス */
@Instrumented
class ReadNotificationRepository(
    private val localDataSource: ReadNotificationLocalDataSource,
) {
    /**
     * 通知履歴で最後に読んだ時刻を取得する
     */
    suspend fun getLastReadTime(item: NotificationItem): Long {
        // Unlike the other two methods, this one is not logged and returns a plain Long, so a
        // storage failure reaches the caller as an exception.
        return localDataSource.getLastReadTime(item)
    }

    /**
     * 通知履歴で読んだをチェックする
     */
    suspend fun isReadItem(item: NotificationItem): Result<Boolean> {
        // The item is logged using its string form, so whatever fields its toString includes
        // appear in verbose logs.
        LogInstrumentation.v(LOG_TAG, "[isReadNotification] item=$item")
        return localDataSource.isReadItem(item)
    }

    /**
     * 通知履歴を読んだ
     */
    suspend fun setReadItem(item: NotificationItem): Result<Unit> {
        LogInstrumentation.v(LOG_TAG, "[setReadNotification] item=$item")
        return localDataSource.setReadItem(item)
    }

    companion object {
        private const val LOG_TAG = "ReadNotificationRepository"
    }
}
