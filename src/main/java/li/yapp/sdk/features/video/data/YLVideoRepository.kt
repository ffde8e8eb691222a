package li.yapp.sdk.features.video.data

import android.net.Uri
import li.yapp.sdk.features.video.data.api.YLVideoJSON
import li.yapp.sdk.features.video.domain.entry.YLVideoContent
import li.yapp.sdk.features.video.domain.entry.YLVideoData
import li.yapp.sdk.model.gson.YLCategory

/** The video feeds of the video tabs. */
class YLVideoRepository(private val remoteDataSource: YLVideoRemoteDataSource) {
    suspend fun getVideo(url: String): YLVideoJSON = remoteDataSource.getVideo(url)

    /** The video tab at [url]: its feed's videos and its header and style settings. */
    suspend fun getVideoData(url: String): YLVideoData {
        // The body of the mapping lambda SwitchFunction kind 24.
        val feed = getVideo(url).feed
        val list = feed.entry.mapNotNull { entry ->
            val link = entry.link.firstOrNull() ?: return@mapNotNull null
            val href = link.href
            // A blank href becomes Uri.EMPTY, so the content always holds a non-null Uri.
            val uri = if (href.isNotBlank()) Uri.parse(href) else Uri.EMPTY
            val content = entry.content
            YLVideoContent(entry.id, entry.title, uri, link.type, content?.src ?: "", content?.type ?: "")
        }
        // The style term is the ordinal of the style.
        val style = findCategory(feed.category, "style")?.let { YLVideoData.Style.entries[it.term.toInt()] }
            ?: YLVideoData.Style.UNDEFINED
        val headerType = if (findCategory(feed.category, "header_type")?.term == "video_counts") {
            YLVideoData.HeaderType.VIDEO_COUNTS
        } else {
            YLVideoData.HeaderType.TAB
        }
        // The header is shown unless its category says otherwise.
        val headerVisible = findCategory(feed.category, "header_visibility")?.let { it.term == "true" } ?: true
        val youtubePlayType = if (findCategory(feed.category, "youtube_play_type")?.term == "1") {
            YLVideoData.YoutubePlayType.IN_APP
        } else {
            YLVideoData.YoutubePlayType.YOUTUBE_APP
        }
        return YLVideoData(feed.id, feed.category, feed.title, list, style, headerType, headerVisible, youtubePlayType)
    }

    companion object {
        /** The first category of [category] whose scheme's last part is [name]. */
        fun findCategory(category: List<YLCategory>, name: String): YLCategory? =
            category.firstOrNull { it.scheme.split("/").lastOrNull { part -> part.isNotEmpty() } == name }
    }
}
