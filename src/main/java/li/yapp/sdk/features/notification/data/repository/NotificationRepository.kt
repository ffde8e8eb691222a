/*
 * Loads the remote notification feed, turns its entries into NotificationItems and publishes the
 * merged history through a state flow. A sync keeps remote push items and merges in locally stored
 * geofence history. It also refreshes that local store and registers the remote geofence items
 * with YLGeoFenceManager. The history flow only changes when a sync succeeds.
 */
package li.yapp.sdk.features.notification.data.repository

import android.content.Context

import com.newrelic.agent.android.NewRelic
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import li.yapp.sdk.config.YLGeoFenceManager
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.core.util.YLISO8601Date
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON
import li.yapp.sdk.features.notification.data.datasource.GeoPushHistoryLocalDataSource
import li.yapp.sdk.features.notification.data.datasource.NotificationRemoteDataSource
import li.yapp.sdk.features.notification.domain.entity.NotificationItem
import li.yapp.sdk.model.gson.YLLink

/** [通知履歴][li.yapp.sdk.features.notification.domain.entity.NotificationItem]にの取得、更新をするRepositoryクラス */
@Instrumented
class NotificationRepository(
    private val applicationContext: Context,
    private val notificationRemoteDataSource: NotificationRemoteDataSource,
    private val geoPushHistoryLocalDataSource: GeoPushHistoryLocalDataSource,
    private val geoFenceManager: YLGeoFenceManager,
) {

    /**
     * Starts empty and is written only by sync, so collectors see an empty list until the first
     * successful sync.
     */
    private val historyState: MutableStateFlow<List<NotificationItem>> = MutableStateFlow(emptyList())

    private fun YLNotificationJSON.Entry.toNotificationItem(): NotificationItem? {

        // A missing or unknown category falls to the else branch and becomes PUSH. "ibeacon" maps
        // to null, which makes the whole entry return null so that mapNotNull callers drop it.
        val type = when (category.getCategoryValue(applicationContext, "notification?type")) {
            "push" -> NotificationItem.Type.PUSH
            "geofence" -> NotificationItem.Type.GEO_FENCE
            "ibeacon" -> null
            else -> NotificationItem.Type.PUSH
        } ?: return null

        val endpoint = YLAPIUtil.endpoint(applicationContext)
        val icon = when (type) {
            NotificationItem.Type.PUSH -> ""
            // Geofence items get a fixed marker icon on the configured API endpoint host, while
            // push items get an empty icon string.
            NotificationItem.Type.GEO_FENCE -> "https://${endpoint.host}/static/2x/icon/07-map-marker.png"
        }
        return NotificationItem(
            id = id,
            type = type,
            icon = icon,
            publishedDate = updated,
            title = title,
            summary = summary,
            contentSrc = content?.src ?: "",
            link = if (link.isEmpty()) YLLink() else link[0],
            tags = tags,
            geoFenceRegion = category.getCategoryValue(applicationContext,
                "geofence?region") ?: "",
            frequency = category.getCategoryValue(applicationContext, "notification?frequency")
                ?.let { frequencyString ->
                    val frequency = YLISO8601Date.parse(frequencyString)
                    // Only a relative value produces seconds; an absolute value or a missing
                    // category yields -1.
                    if (frequency.isRelative) {
                        LogInstrumentation.d(LOG_TAG, "frequency(sec) = $frequencyString")
                        frequency.relativeSeconds
                    } else {
                        null
                    }
                } ?: -1,
            doNotDisturbRange = category.getCategoryValues(applicationContext,
                "notification?do-not-disturb").mapNotNull {
                // Only values that split into exactly two parts on "/" are parsed. For example
                // "a/b" is kept, while "a" and "a/b/c" are dropped.
                if (it.split("/").size == 2) YLISO8601Date.parse(it) else null
            },
            originalNotification = this
        )
    }

    /**
     * タブのURLからタブの名前を取得します。
     * @param tabUrl 取得するタブのURL
     */
    suspend fun findTabName(tabUrl: String): Result<String> {
        return notificationRemoteDataSource.requestTabName(tabUrl)
    }

    /**
     * Observes the notification history and notifies when it is updated.
     */
    fun observeHistory(): Flow<List<NotificationItem>> = historyState.asStateFlow()

    /** 通知履歴を同期します */
    suspend fun sync(): Result<Cacheable<Triple<YLNotificationJSON.Feed, List<NotificationItem>, List<NotificationItem>>>> {
        return try {
            val resource = notificationRemoteDataSource.requestNotifications()
            // Both the request and get() run inside the try, so any exception they throw ends in
            // the catch below.
            val feed = resource.get()

            val allNotifications =
                feed.entry.mapNotNull { it.toNotificationItem() }
            val pushNotifications = allNotifications.filter { it.type == NotificationItem.Type.PUSH }
            val geoFenceNotifications = allNotifications.filter { it.type == NotificationItem.Type.GEO_FENCE }

            // The local geo history is synced with the raw remote entries before getItems reads it
            // back, so the merge below sees the refreshed store. Geofences are registered only
            // from remote geofence items.
            geoPushHistoryLocalDataSource.sync(feed.entry)
            geoFenceManager.connectGeoFence(applicationContext, geoFenceNotifications)

            val geofenceEntries = geoPushHistoryLocalDataSource.getItems()
            val pushNotificationIds = pushNotifications.map { it.id }.toSet()
            // If a local entry has the same id as a remote push item, the push version wins and
            // the local one is dropped. Entries with an empty id are also excluded.
            val geofenceLocalNotifications = geofenceEntries
                .mapNotNull { it.toNotificationItem() }
                .filter { geofenceEntry ->
                    // drop geo notifications without an id or already among the remote push notifications
                    geofenceEntry.id.isNotEmpty() && !pushNotificationIds.contains(geofenceEntry.id)
                }

            // Newest first. Items without a date are treated as time 0 and end up last.
            val newHistory = (pushNotifications + geofenceLocalNotifications).sortedByDescending {
                it.publishedDate ?: Date(0)
            }
            // The flow is updated before the result is returned, so observers receive the new list
            // even if the caller ignores the return value.
            historyState.emit(newHistory)
            // The Triple holds the raw feed, the merged history and only the remote geofence
            // items, wrapped through resource.map.
            Result.success(resource.map { Triple(feed, newHistory, geoFenceNotifications) })
        } catch (e: Exception) {
            // Every caught exception is reported to New Relic with a fixed errorNo attribute and
            // then returned as a failure instead of being thrown.
            NewRelic.recordHandledException(e, mapOf("errorNo" to "202311-202"))
            Result.failure(e)
        }
    }

    companion object {
        private const val LOG_TAG = "NotificationRepository"
    }
}
