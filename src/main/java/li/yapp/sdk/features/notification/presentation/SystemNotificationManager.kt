/*
 * Posts one system notification that opens YLSplashActivity, carrying either an FCM id or a
 * Gson-serialized notification item as an intent extra. Both public notify overloads go through
 * notifyWithImage. With an image URL, it loads the image through Coil in the application coroutine
 * scope and then builds a big-picture notification. Without one, it builds a big-text notification
 * right away. notifyJob holds the pending image load, so a newer call or cancel() stops an older
 * load before it can post. The notification id and PendingIntent request code are both fixed at 0,
 * so each new notification replaces the previous one.
 */
package li.yapp.sdk.features.notification.presentation

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat

import coil3.ImageLoader
import coil3.asDrawable
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import li.yapp.sdk.R
import li.yapp.sdk.YLSplashActivity
import li.yapp.sdk.core.extension.ellipsize
import li.yapp.sdk.di.ApplicationCoroutineScope
import li.yapp.sdk.features.notification.domain.entity.FcmId
import li.yapp.sdk.features.notification.domain.entity.NotificationItem

@Instrumented
class SystemNotificationManager(
    private val context: Context,
    @ApplicationCoroutineScope private val coroutineScope: CoroutineScope,
    private val notificationManager: NotificationManager,
    private val coilImageLoader: ImageLoader,
    private val gson: Gson
) {
    /**
     * Holds the in-flight image-load job. notifyWithImage and cancel both replace or cancel it, so
     * only the most recent request can reach showNotification.
     */
    private var notifyJob: Job? = null

    private fun showNotification(
        displayText: String,
        bitmap: Bitmap?,
        intentParameter: IntentParameter
    ) {
        val appName = context.getString(R.string.app_name)
        val intent = Intent(context, YLSplashActivity::class.java).apply {
            // CLEAR_TOP together with SINGLE_TOP brings an existing splash activity to the top and
            // hands it the intent, instead of stacking another copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            when (intentParameter) {
                is IntentParameter.Fcm -> putExtra("LAUNCHED_FCM_ID", intentParameter.value)
                is IntentParameter.Notification -> putExtra(
                    "LAUNCHED_NOTIFICATION",
                    GsonInstrumentation.toJson(gson, intentParameter.value)
                )
            }
        }
        // The request code is always 0, and FLAG_UPDATE_CURRENT overwrites the extras of a
        // matching existing PendingIntent, so a tap always delivers the latest parameter.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 通知を表示するためのビルダー準備
        val channelId = context.getString(R.string.notification_channel_default_id)

        // Without a bitmap, the text is shortened by ellipsize(110) for the expanded view. With a
        // bitmap, the text becomes the summary under the picture, and bigLargeIcon(null) hides the
        // large icon when expanded so the image is not shown twice.
        val style = when (bitmap) {
            null -> {
                val notificationText = displayText.ellipsize(110)
                NotificationCompat.BigTextStyle().bigText(notificationText)
            }
            else -> {
                NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?).setSummaryText(displayText)
            }
        }

        val builder = NotificationCompat.Builder(context, channelId)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(pendingIntent)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.notification_small)
            .setLargeIcon(bitmap)
            .setTicker(appName)
            .setContentTitle(appName)
            .setContentText(displayText)
            .setStyle(style)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setAutoCancel(true)

        // 通知表示
        notificationManager.notify(0, builder.build())
    }

    fun notifyWithImage(message: String, imageUrl: String, intentParameter: IntentParameter) {
        LogInstrumentation.v(TAG, "[notify] message=$message, imageUrl=$imageUrl")
        // An empty URL skips loading and posts synchronously. Any load still running is cancelled
        // first so it cannot later overwrite this notification.
        if (imageUrl.isNotEmpty()) {
            notifyJob?.cancel()
            notifyJob = coroutineScope.launch {

                val imageRequest = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .build()
                // execute suspends until the request finishes. A failed load returns an
                // ErrorResult rather than throwing, so the notification still posts without an
                // image.
                val drawableResult = coilImageLoader.execute(imageRequest)
                val bitmap = when (drawableResult) {
                    is SuccessResult -> {
                        (drawableResult.image.asDrawable(context.resources) as? BitmapDrawable)?.bitmap
                    }
                    is ErrorResult -> null
                }
                showNotification(message, bitmap, intentParameter)
            }
        } else {
            notifyJob?.cancel()
            notifyJob = null
            showNotification(message, null, intentParameter)
        }
    }

    fun notify(notificationItem: NotificationItem) {
        notifyWithImage(notificationItem.body, notificationItem.imageUrl, IntentParameter.Notification(notificationItem))
    }

    /**
     * The default empty imageUrl makes this a text-only notification.
     */
    fun notify(fcmId: FcmId, message: String, imageUrl: String = "") {
        notifyWithImage(message, imageUrl, IntentParameter.Fcm(fcmId))
    }

    /**
     * The pending load is cancelled first so it cannot post after removal. Id 0 matches the id
     * used in showNotification.
     */
    fun cancel() {
        notifyJob?.cancel()
        notifyJob = null
        notificationManager.cancel(0)
    }

    /**
     * Chooses which extra, and under which key, showNotification puts on the launch intent.
     */
    sealed interface IntentParameter {

        data class Notification(val value: NotificationItem) : IntentParameter

        data class Fcm(val value: FcmId) : IntentParameter
    }

    companion object {
        private const val TAG = "SystemNotificationManager"
    }
}
