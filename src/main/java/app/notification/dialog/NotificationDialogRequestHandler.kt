/*
 * Finds the notification to show in a dialog from an intent and passes it to the receiver. A JSON
 * notificationItem extra comes first and is parsed with Gson. Otherwise the fcmId extra is matched
 * against the notification history after a sync. If neither extra is present, the sync fails or
 * nothing matches, no dialog is shown.
 */
package app.notification.dialog

import android.content.Intent
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import androidx.core.content.IntentCompat as ParcelableExtras
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.notification.domain.entity.FcmId
import li.yapp.sdk.features.notification.domain.entity.NotificationItem
import li.yapp.sdk.features.notification.domain.entity.findByFcmId
import li.yapp.sdk.features.notification.presentation.util.NotificationDialogRequestReceiver

/**
 * 通知ダイアログのリクエストハンドル
 */
internal suspend fun NotificationDialogRequestHandler(
    intent: Intent,
    receiver: NotificationDialogRequestReceiver
) {
    if(intent.hasExtra("notificationItem")){
        receiver.showNotificationDialog(
            intent = intent,
            item = GsonInstrumentation.fromJson(YLGsonUtil.gson(), intent.getStringExtra("notificationItem"), NotificationItem::class.java)
        )
        // Returning here keeps the fcmId lookup from running when both extras are present.
        return
    }
    val fcmId = ParcelableExtras.getParcelableExtra(intent, "fcmId", FcmId::class.java) ?: return
    receiver.notificationHistoryUseCase.sync().onSuccess { notifications ->
        notifications.get().findByFcmId(fcmId)?.let {
            receiver.showNotificationDialog(
                intent = intent,
                item = it
            )
        }
    }
}
