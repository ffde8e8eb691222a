/*
 * Registers the channel CHANNEL_ID with default importance and a localized name. Calling build
 * again with the same id does not create a second channel, and below Android 8.0 nothing is
 * created.
 */
package li.yapp.sdk.features.notification.presentation.util

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import li.yapp.sdk.R

/**
 * Creates the notification channel that the app's notifications are posted on.
 */
class NotificationChannelBuilder(private val context: Context) {
    fun build() {
        val channel = NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(context.getString(R.string.notification_channel_name))
            .build()
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

    companion object {
        /**
         * Notifications must be posted with this id to appear on this channel.
         */
        const val CHANNEL_ID = "app_notification"
    }
}
