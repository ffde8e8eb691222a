/*
 * Tracks which notification history items have been read by storing per-item records through
 * YLDefaultManager, with every call switched onto the injected IO dispatcher. Each record is
 * addressed by a type key ("push" or "geofence") plus an id key built from the item. Writes and
 * last-read lookups use only the id-plus-date key, while the read check also accepts the plain-id
 * key.
 */
package li.yapp.sdk.features.notification.data.datasource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.di.IoDispatcher
import li.yapp.sdk.features.notification.domain.entity.NotificationItem

/** 通知履歴の取得、設定を扱うデータソース */
open class ReadNotificationLocalDataSource(
    private val defaultManager: YLDefaultManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * 通知履歴で最後に読んだ時刻を取得する
     */
    suspend fun getLastReadTime(item: NotificationItem): Long {
        // Only the id-plus-date key is consulted here, so a record stored under the plain id gives
        // no time. Errors are not wrapped in a Result and reach the caller.
        return withContext(ioDispatcher) {
            defaultManager.getReadNotificationTime(getPreferenceType(item), getPreferenceIdV2(item))
        }
    }

    /**
     * 通知履歴で読んだをチェックする
     */
    suspend fun isReadItem(item: NotificationItem): Result<Boolean> {
        return withContext(ioDispatcher) {
            runCatching {
                val type = getPreferenceType(item)
                // A match on either key counts as read, so items recorded under the plain id stay
                // read after the id-plus-date key was added. The plain-id lookup runs only if the
                // first one returns false.
                defaultManager.isReadNotification(type, getPreferenceIdV2(item)) ||
                    defaultManager.isReadNotification(type, getPreferenceIdV1(item))
            }
        }
    }

    /**
     * 通知履歴を読んだ
     */
    suspend fun setReadItem(item: NotificationItem): Result<Unit> {
        return withContext(ioDispatcher) {
            runCatching {
                // Only the id-plus-date key is written, so the plain-id key is only ever read.
                defaultManager.setReadNotification(getPreferenceType(item), getPreferenceIdV2(item))
            }
        }
    }

    /** 旧形式のキー: 通知のIDのみ */
    private fun getPreferenceIdV1(item: NotificationItem): String {
        return item.id
    }

    /** 通知のIDと公開日時(ミリ秒、無い場合は0)を組み合わせたキー */
    private fun getPreferenceIdV2(item: NotificationItem): String {
        // For id "abc" with a published time of 1000 ms this yields "abc_1000", and with no
        // published date it yields "abc_0". The same id with a different date therefore gets a
        // separate read record.
        return "${item.id}_${item.publishedDate?.time ?: 0L}"
    }

    /** 通知の種類ごとのキー */
    private fun getPreferenceType(item: NotificationItem): String {
        return when (item.type) {
            NotificationItem.Type.PUSH -> "push"
            NotificationItem.Type.GEO_FENCE -> "geofence"
        }
    }

    companion object {
        private const val LOG_TAG = "ReadNotificationLocalDataSource"
    }
}
