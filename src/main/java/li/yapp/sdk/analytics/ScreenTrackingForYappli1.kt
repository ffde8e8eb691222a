/*
 * Sends one screen view to the shared yappliAnalytics instance, or skips it when that is null.
 */
package li.yapp.sdk.analytics

import li.yapp.sdk.analytics.constants.YLAnalyticsScreen

internal suspend fun screenTrackingForYappli1(
    name: String?,
    label: String,
    screen: YLAnalyticsScreen
) {
    // A null or empty name falls back to the label, so name "" with label "Top" sends "Top".
    val safeName = if (!name.isNullOrEmpty()) {
        name
    } else {
        label
    }

    YLAnalytics.yappliAnalytics?.sendScreenTracking(screen, safeName, label)
}
