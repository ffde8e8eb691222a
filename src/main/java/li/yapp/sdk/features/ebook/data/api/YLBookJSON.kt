package li.yapp.sdk.features.ebook.data.api

import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLContent

/**
 * The book list of a book tab: one entry per book, whose first link opens its detail and whose
 * content is its cover image.
 */
class YLBookJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var entry: List<Entry> = emptyList()
    }

    class Entry : YLCommonEntry() {
        var content: YLContent? = null
    }
}
