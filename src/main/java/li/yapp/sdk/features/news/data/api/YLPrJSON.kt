package li.yapp.sdk.features.news.data.api

import li.yapp.sdk.model.gson.YLCommonEntry

/**
 * PR articles as the content server lists them (the answer of a PR search).
 */
class YLPrJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var entry: List<Entry> = emptyList()
    }

    class Entry : YLCommonEntry() {
        var summary: String = ""
    }
}
