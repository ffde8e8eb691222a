/*
 * Forwards one event to yappliAnalytics under the screen carried by the tracking constant,
 * skipping it silently when yappliAnalytics is null.
 */
package li.yapp.sdk.analytics

import li.yapp.sdk.analytics.constants.YLAnalyticsEventTracking

internal suspend fun sendEvent2(
    tracking: YLAnalyticsEventTracking,
    category: String,
    action: String,
    label: String?,
    value: Long?
) {
    YLAnalytics.yappliAnalytics?.sendEventTracking(tracking.screen, category, action, label, value)
}
