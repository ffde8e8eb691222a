package li.yapp.sdk.features.photoframe.data.api

import li.yapp.sdk.model.gson.YLAnalyticsEvent

/**
 * The feed of a photo frame screen: one entry a frame (its picture in content.src, the message a
 * framed photo is shared with in summary).
 */
class YLPhotoFrameJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var screenName: String? = null
        var entry: List<Entry> = emptyList()
    }

    class Entry {
        var title: String = ""
        var summary: String = ""
        var content: Content = Content()
        var analytics: YLAnalyticsEvent? = null
    }

    class Content {
        var src: String = ""
    }
}
