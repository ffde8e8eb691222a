/*
 * Forwards one event to yappliAnalytics for an explicit screen, skipping it when yappliAnalytics
 * is null; label and value may be null.
 */
package li.yapp.sdk.analytics

import li.yapp.sdk.analytics.constants.YLAnalyticsScreen

internal suspend fun sendEvent7(
    screen: YLAnalyticsScreen,
    category: String,
    action: String,
    label: String?,
    value: Long?
) {
    YLAnalytics.yappliAnalytics?.sendEventTracking(screen,category,action,label,value)
}
