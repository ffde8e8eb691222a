package li.yapp.sdk.features.notification.domain.usecase

import li.yapp.sdk.features.notification.data.repository.ReadNotificationRepository
import li.yapp.sdk.features.notification.domain.entity.NotificationItem

/** 通知の既読 */
class ReadNotificationUseCase(
    private val readNotificationRepository: ReadNotificationRepository,
) {
    /** Whether [item] has been read; an unreadable state counts as unread. */
    suspend fun isRead(item: NotificationItem): Boolean =
        readNotificationRepository.isReadItem(item).getOrDefault(false)

    suspend fun setRead(item: NotificationItem): Result<Unit> = readNotificationRepository.setReadItem(item)
}
