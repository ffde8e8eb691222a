package li.yapp.sdk.features.photoframe.domain.entity

import li.yapp.sdk.model.gson.YLAnalyticsEvent

/**
 * A frame of the photo frame screen: its picture ([url]), the message a framed photo is shared
 * with, and the analytics event of its use.
 */
data class YLPhotoFrameCell(
    val title: String,
    val url: String,
    val shareMessage: String,
    val analytics: YLAnalyticsEvent,
)
