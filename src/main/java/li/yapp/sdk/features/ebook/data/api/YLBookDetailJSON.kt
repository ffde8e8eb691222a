package li.yapp.sdk.features.ebook.data.api

import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLContent

/**
 * The detail of a book: its entry carries the summary, the cover (content) and the links to read
 * (its first link: the book's pages, typed image or PDF) and, when sold, to buy it.
 */
class YLBookDetailJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var entry: List<Entry> = emptyList()
    }

    class Entry : YLCommonEntry() {
        var summary: String = ""
        var content: YLContent? = null
    }
}
