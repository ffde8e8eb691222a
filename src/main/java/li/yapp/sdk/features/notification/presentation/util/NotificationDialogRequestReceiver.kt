/*
 * Holds at most one activity between register and unregister, and listens for the dialog broadcast
 * only while one is registered. Each broadcast starts a coroutine in that activity's lifecycle
 * scope, which builds a NotificationDialogRequestHandler with the intent and this receiver. A
 * broadcast that arrives with no activity set is dropped. showNotificationDialog shows the dialog
 * over the registered activity and does nothing when none is registered.
 */
package li.yapp.sdk.features.notification.presentation.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.notification.dialog.NotificationDialogRequestHandler
import kotlinx.coroutines.launch
import li.yapp.sdk.features.notification.domain.entity.NotificationItem
import li.yapp.sdk.features.notification.domain.usecase.NotificationHistoryUseCase
import li.yapp.sdk.features.notification.presentation.view.YLNotificationDialogFragment

/**
 * Receives the requests to show a notification as a dialog on the main screen: a broadcast of
 * ACTION_SHOW_NOTIFICATION_DIALOG with the item ("notificationItem", JSON) or its message id
 * ("fcmId"), handled by NotificationDialogRequestHandler while the activity is registered.
 */
class NotificationDialogRequestReceiver(val notificationHistoryUseCase: NotificationHistoryUseCase) {

    private var activity: FragmentActivity? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The coroutine is cancelled when the activity is destroyed, so a request does not
            // outlive its screen.
            activity?.lifecycleScope?.launch {
                NotificationDialogRequestHandler(intent, this@NotificationDialogRequestReceiver)
            }
        }
    }

    fun register(activity: FragmentActivity) {
        this.activity = activity
        // Not exported, so broadcasts from other apps do not reach this receiver. Each register
        // must be paired with unregister before the activity goes away.
        ContextCompat.registerReceiver(activity, receiver, IntentFilter(ACTION_SHOW_NOTIFICATION_DIALOG), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun unregister() {
        // With no activity registered, unregister does nothing.
        activity?.unregisterReceiver(receiver)
        activity = null
    }

    fun showNotificationDialog(intent: Intent, item: NotificationItem) {
        activity?.let { YLNotificationDialogFragment.show(it, item) }
    }

    companion object {
        const val ACTION_SHOW_NOTIFICATION_DIALOG = "li.yapp.sdk.action.SHOW_NOTIFICATION_DIALOG"
    }
}
