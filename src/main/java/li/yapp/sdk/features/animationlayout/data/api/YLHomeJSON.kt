package li.yapp.sdk.features.animationlayout.data.api

import com.google.gson.annotations.SerializedName
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLLink

/**
 * The feed of a home slideshow: one entry per picture, each with the link a tap on it opens.
 */
class YLHomeJSON {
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
        var link: List<Link>? = null

        /** The entry as the router opens it: its first link's URL and mime type. */
        fun toCommonEntry(): YLCommonEntry = YLCommonEntry().also { common ->
            common.id = id
            common.title = title
            common.link = link.orEmpty().map { YLLink(href = it._href, type = it._type) }
        }
    }

    class Content {
        @SerializedName("src")
        var _src: String = ""
    }

    class Link {
        @SerializedName("href")
        var _href: String = ""

        @SerializedName("type")
        var _type: String = ""
    }
}
