package li.yapp.sdk.features.weldetor.data.api

import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLLink

/**
 * A stamp card of the content server: its slots (entries; a slot with a stamp image is stamped)
 * and the links of its buttons.
 */
class YLWeldetorJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var summary: String = ""
        var entry: List<Entry> = emptyList()
        var link: List<YLLink> = emptyList()
    }

    class Entry : YLCommonEntry() {
        var image: Image = Image()
        var analytics: YLAnalyticsEvent? = null
    }

    class Image {
        var stamp: Stamp = Stamp()
    }

    class Stamp {
        var src: String = ""
        var type: String = ""
    }
}
