/*
 * Saves geo push notification items by passing each one straight to GeoPushHistoryLocalDataSource,
 * with no checks or changes.
 */
package li.yapp.sdk.features.notification.data.repository

import li.yapp.sdk.features.notification.data.datasource.GeoPushHistoryLocalDataSource
import li.yapp.sdk.features.notification.domain.entity.NotificationItem

class GeoPushHistoryRepository(
    private val localDataSource: GeoPushHistoryLocalDataSource,
) {
    /**
     * geoPush通知の履歴を保存する
     */
    fun saveItem(notificationItem: NotificationItem) {
        localDataSource.saveItem(notificationItem)
    }
}
