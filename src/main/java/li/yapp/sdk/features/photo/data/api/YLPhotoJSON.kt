package li.yapp.sdk.features.photo.data.api

import li.yapp.sdk.model.gson.YLCommonFeed
import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.YLLink

/**
 * The server's photo feed: a titled list of photos, each with its picture (its content's src),
 * its id, title, summary and links.
 */
class YLPhotoJSON {
    var feed: YLCommonFeed<Entry> = YLCommonFeed()

    class Entry {
        @JvmField
        var id: String = ""

        @JvmField
        var title: String = ""

        @JvmField
        var summary: String = ""

        @JvmField
        var content: YLContent? = null

        @JvmField
        var link: List<YLLink> = emptyList()
    }
}
