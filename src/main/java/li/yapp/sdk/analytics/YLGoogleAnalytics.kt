package li.yapp.sdk.analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import li.yapp.sdk.analytics.constants.YLAnalyticsScreen

/**
 * The Google Analytics part of the app's tracking, sent through Firebase Analytics: an event
 * under its screen's key, a screen view as "screen_view".
 */
object YLGoogleAnalytics {

    fun sendEvent(context: Context, screen: YLAnalyticsScreen, category: String?, action: String?, label: String?, value: Long?) {
        Firebase.analytics.logEvent(
            screen.key,
            bundleOf("category" to category, "action" to action, "label" to label, "value" to value)
        )
    }

    fun sendGAScreenTracking(screen: YLAnalyticsScreen, screenName: String) {
        Firebase.analytics.logEvent("screen_view", bundleOf("screen_name" to screenName, "screen_class" to screen.key))
    }
}
