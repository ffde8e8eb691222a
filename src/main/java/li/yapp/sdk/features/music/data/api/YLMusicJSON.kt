package li.yapp.sdk.features.music.data.api

/**
 * The feed of a music tab: its playlist, one entry a track (its sound in content.src).
 */
class YLMusicJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var entry: List<Entry> = emptyList()
    }

    class Entry {
        var title: String = ""
        var content: Content = Content()
    }

    class Content {
        var src: String = ""
    }
}
