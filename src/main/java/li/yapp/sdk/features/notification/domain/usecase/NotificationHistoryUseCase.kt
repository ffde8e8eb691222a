package li.yapp.sdk.features.notification.domain.usecase

import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.notification.data.repository.GeoPushHistoryRepository
import li.yapp.sdk.features.notification.data.repository.NotificationRepository
import li.yapp.sdk.features.notification.domain.entity.NotificationItem

/** 通知履歴の取得と保存 */
class NotificationHistoryUseCase(
    private val notificationRepository: NotificationRepository,
    private val geoPushHistoryRepository: GeoPushHistoryRepository,
) {
    /**
     * Syncs the history with the server: the push notifications and the saved geofence ones,
     * newest first.
     */
    suspend fun sync(): Result<Cacheable<List<NotificationItem>>> =
        notificationRepository.sync().map { resource -> resource.map { it.second } }

}
