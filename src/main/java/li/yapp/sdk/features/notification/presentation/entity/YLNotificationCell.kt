/*
 * Wraps one notification item for display, holding visibility values for title, body and image,
 * plus the published date formatted with slashes in the device's default time zone. User actions
 * go to a callback the owner assigns afterwards. Every action is a no-op while the callback is
 * null, and events that need a date are skipped when the item has no published date.
 */
package li.yapp.sdk.features.notification.presentation.entity

import android.net.Uri

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import java.util.Date
import java.util.TimeZone

import li.yapp.sdk.core.util.YLISO8601Date
import li.yapp.sdk.features.notification.domain.entity.NotificationItem
import li.yapp.sdk.model.gson.YLLink

@Instrumented
data class YLNotificationCell(
    val item: NotificationItem,
    val titleVisibility: Int,
    val bodyVisibility: Int,
    val imageVisibility: Int,
    var callback: YLNotificationViewModelCallback? = null
) {
    val dateString: String? = item.publishedDate?.let {
        YLISO8601Date.getDateStringSeparateSlash(it, TimeZone.getDefault())
    }

    /**
     * An empty href does nothing at all, not even the analytics event.
     */
    fun onClick() {
        LogInstrumentation.v(TAG, "[onClick]")

        if (item.link.href.isEmpty()) {
            return
        }

        when {
            // Non-native HTML links open externally through an ACTION_VIEW intent. Every other
            // link, including "native:" hrefs, goes to redirect.
            item.link.type == "text/html" && !item.link.href.startsWith("native:") -> callback?.startActivityWithActionView(Uri.parse(item.link.href))
            else -> callback?.redirect(item.link)
        }

        item.publishedDate?.let { publishedDate ->
            callback?.sendEventForNotificationDetail(item.body, publishedDate)
        }
    }

    fun sendEventForNotificationOpen() {
        LogInstrumentation.v(TAG, "[sendEventForNotificationOpen]")
        // Items without a published date send no open event.
        item.publishedDate?.let { publishedDate ->
            callback?.sendEventForNotificationOpen(item, publishedDate)
        }
    }

    interface YLNotificationViewModelCallback {
        fun startActivityWithActionView(uri: Uri)
        fun redirect(link: YLLink?)
        fun sendEventForNotificationDetail(summary: String, date: Date)
        fun sendEventForNotificationOpen(item: NotificationItem, date: Date)
    }

    companion object {

        private const val TAG = "YLNotificationCell"
    }
}
