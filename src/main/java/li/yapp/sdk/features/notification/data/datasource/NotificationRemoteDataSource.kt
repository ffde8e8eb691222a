package li.yapp.sdk.features.notification.data.datasource

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON

/** 通知履歴をサーバーから取得するデータソース */
class NotificationRemoteDataSource(
    private val service: YLService,
) {
    /**
     * The server's notification history. A failed request throws.
     */
    suspend fun requestNotifications(): Cacheable<YLNotificationJSON.Feed> =
        service.getNotifications().cacheableData().map { it.feed }

    /**
     * The title of the tab whose screen is at [tabUrl].
     */
    suspend fun requestTabName(tabUrl: String): Result<String> = runCatching {
        service.getAppFeed(tabUrl).cacheableData().get().feed.title
    }
}
