package li.yapp.sdk.features.video.domain.entry

import android.net.Uri

/**
 * One video of a video tab: its [uri] (the entry's link) of link [type], and its source [src]
 * of [contentType] (a video file's address, or a YouTube video id for "youtube").
 */
data class YLVideoContent(
    val id: String,
    val title: String,
    val uri: Uri,
    val type: String,
    val src: String,
    val contentType: String,
)
