package li.yapp.sdk.features.video.data.api

import li.yapp.sdk.model.gson.YLCategory
import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.YLLink

/**
 * The server's video feed: a titled list of entries, each linking to a video (its link) and
 * naming its source (its content: a video file, or a YouTube video id).
 */
class YLVideoJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var category: List<YLCategory> = emptyList()
        var entry: List<Entry> = emptyList()
    }

    class Entry {
        var id: String = ""
        var title: String = ""
        var link: List<YLLink> = emptyList()
        var content: YLContent? = null
    }
}
