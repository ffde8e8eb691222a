package li.yapp.sdk.features.notification.presentation.util

/**
 * Receives the requests to show a notification as a dialog on the main screen.
 */
class NotificationDialogRequestReceiver
