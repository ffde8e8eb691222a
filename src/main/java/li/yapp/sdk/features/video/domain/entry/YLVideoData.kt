package li.yapp.sdk.features.video.domain.entry

import li.yapp.sdk.model.gson.YLCategory

/**
 * A video tab: its videos ([list]) shown in a [style], under a header of [headerType] (shown when
 * [headerVisible]); [youtubePlayType] says where a YouTube video plays.
 */
data class YLVideoData(
    val id: String,
    val category: List<YLCategory>,
    val title: String,
    val list: List<YLVideoContent>,
    val style: Style,
    val headerType: HeaderType,
    val headerVisible: Boolean,
    val youtubePlayType: YoutubePlayType,
) {
    /** How the videos are laid out; the feed's "style" term is the ordinal. */
    enum class Style { LIST, GRID, UNDEFINED }

    /** The header's kind: tabs that switch the style, or the number of videos. */
    enum class HeaderType { TAB, VIDEO_COUNTS }

    /** Where a YouTube video plays: in the app's player or in the YouTube app. */
    enum class YoutubePlayType { IN_APP, YOUTUBE_APP }
}
