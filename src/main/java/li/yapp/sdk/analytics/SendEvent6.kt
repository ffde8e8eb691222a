/*
 * Sends one event to five analytics destinations and can stamp it with a date formatted in
 * Asia/Tokyo time. The Yappli and Google sends get the label with the date put in front of it.
 * Karte and Repro share one map that keeps the raw label and the date as separate keys. AppsFlyer
 * gets that same dated label and the value, both as strings.
 */
package li.yapp.sdk.analytics

import android.content.Context

import java.util.Date
import java.util.TimeZone

import li.yapp.sdk.analytics.constants.YLAnalyticsEventTracking
import li.yapp.sdk.support.YLAppsFlyer
import li.yapp.sdk.support.YLKarteTracker
import li.yapp.sdk.support.YLRepro
import li.yapp.sdk.core.util.YLISO8601Date

internal suspend fun sendEvent6(
    date: Date?,
    label: String?,
    tracking: YLAnalyticsEventTracking,
    category: String,
    action: String,
    value: Long?,
    context: Context
) {
    // A null date leaves dateString null, so the label stays as given and no date key is added.
    val dateString = date?.let {
        YLISO8601Date.getDateStringSeparateSlash(
            it,
            TimeZone.getTimeZone("Asia/Tokyo")
        )
    }

    // 日付がある場合はラベルの先頭に付ける
    val updatedLabel = when {
        // With a null label the result is the date plus a trailing space; label "tap" becomes
        // "<date> tap".
        dateString != null -> dateString + " " + (label ?: "")
        else -> label
    }
    YLAnalytics.yappliAnalytics?.sendEventTracking(tracking.screen, category, action, updatedLabel, value)
    YLGoogleAnalytics.sendEvent(context, tracking.screen, category, action, updatedLabel, value)
    // The map holds the original label, and a null label, value or date leaves its key out.
    val trackValues = mutableMapOf<String, Any>("category" to category, "action" to action)
    label?.let { trackValues.put("label", label) }
    value?.let { trackValues.put("value", value) }
    dateString?.let { trackValues.put("date", dateString) }
    YLKarteTracker.track(context, tracking.key, trackValues)

    //Repro イベントトラッキング
    YLRepro.track(tracking.key, trackValues)
    YLAppsFlyer.sendEvent(
        context,
        category,
        action,
        updatedLabel ?: "",
        value?.toString() ?: ""
    )

}
