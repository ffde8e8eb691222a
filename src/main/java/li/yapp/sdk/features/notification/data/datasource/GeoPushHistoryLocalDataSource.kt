package li.yapp.sdk.features.notification.data.datasource

import android.app.Application
import android.content.ContentValues
import com.google.gson.Gson
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import li.yapp.sdk.di.IoDispatcher
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON
import li.yapp.sdk.features.notification.data.db.YLNotificationLog
import li.yapp.sdk.features.notification.domain.entity.NotificationItem

/**
 * The geofence notifications that were posted on this device (the notification log database):
 * the server lists them only while they are running, the history keeps them.
 */
class GeoPushHistoryLocalDataSource(
    application: Application,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    private val log = YLNotificationLog(application)
    private val gson = Gson()

    /**
     * Saves a posted geofence notification, replacing an earlier one with its id.
     */
    fun saveItem(notificationItem: NotificationItem) {
        val entry = notificationItem.originalNotification ?: return
        val db = log.writableDatabase
        db.delete(YLNotificationLog.TABLE, "entry_id = ?", arrayOf(notificationItem.id))
        db.insert(YLNotificationLog.TABLE, null, ContentValues().apply {
            put("entry_id", notificationItem.id)
            put("entry", gson.toJson(entry))
            put("updated_at", Date().time.toString())
        })
    }

    /**
     * Brings the saved notifications up to date with the server's entries of the same id.
     */
    suspend fun sync(entries: List<YLNotificationJSON.Entry>) = withContext(ioDispatcher) {
        val db = log.writableDatabase
        entries.filter { it.id.isNotEmpty() }.forEach { entry ->
            db.update(
                YLNotificationLog.TABLE,
                ContentValues().apply { put("entry", gson.toJson(entry)) },
                "entry_id = ?",
                arrayOf(entry.id),
            )
        }
    }

    /**
     * The saved notifications, the latest saved first.
     */
    suspend fun getItems(): List<YLNotificationJSON.Entry> = withContext(ioDispatcher) {
        log.readableDatabase.query(YLNotificationLog.TABLE, arrayOf("entry"), null, null, null, null, "id desc").use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    runCatching { gson.fromJson(cursor.getString(0), YLNotificationJSON.Entry::class.java) }
                        .getOrNull()?.let { add(it) }
                }
            }
        }
    }
}
