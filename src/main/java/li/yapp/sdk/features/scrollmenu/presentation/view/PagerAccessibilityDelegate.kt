/*
 * Stops the pager from passing its scroll accessibility events up to its parent, so screen readers
 * are not told about each scroll; every other event type gets the default handling.
 */
package li.yapp.sdk.features.scrollmenu.presentation.view

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat

internal class PagerAccessibilityDelegate : AccessibilityDelegateCompat() {

    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup,
        child: View,
        event: AccessibilityEvent
    ): Boolean =
        if (event.eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            // TYPE_VIEW_SCROLLEDのイベントを無効化する
            false
        } else {
            super.onRequestSendAccessibilityEvent(host, child, event)
        }
}
