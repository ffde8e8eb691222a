package li.yapp.sdk.model.gson.fragmented

/**
 * The feed of a tab's screen, read for its title.
 */
class YLAppJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
    }
}
