package li.yapp.sdk.event

/**
 * A popup of the content server's screens (YLTelreTorDialog) was closed; [isCancelled]: by its
 * close button rather than by a tap on its content.
 */
class YLCloseTelreTorDialogEvent(val isCancelled: Boolean)
