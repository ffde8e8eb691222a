package li.yapp.sdk.model.gson.fragmented

import li.yapp.sdk.model.gson.YLCommonEntry

/**
 * A profile (bio) or PR page of the content server: its title and entries, each with a summary
 * and the link it opens.
 */
class YLBioJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var entry: List<Entry> = emptyList()
    }

    class Entry : YLCommonEntry() {
        var summary: String = ""

        /** What the entry shows as: "like" for a like, else a row. */
        var type: String = ""
    }
}
