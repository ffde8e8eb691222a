package li.yapp.sdk.features.ar.data.api

/**
 * The feed of an AR screen: one entry an image to be recognised (content.src), its first link
 * the movie played over it.
 */
class YLARCoreAugmentedImageJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var entry: List<Entry> = emptyList()
    }

    class Entry {
        var id: String = ""
        var title: String = ""
        var content: Content = Content()
        var link: List<li.yapp.sdk.model.gson.YLLink> = emptyList()
    }

    class Content {
        var src: String = ""
    }
}
