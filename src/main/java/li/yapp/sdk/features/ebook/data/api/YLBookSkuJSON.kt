package li.yapp.sdk.features.ebook.data.api

import java.util.Date
import li.yapp.sdk.model.gson.YLCategoryList
import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.YLLink

/**
 * The pages of a book: its settings (categories), and one entry per page whose content src is the
 * page image; a PDF book has the viewer page as its second entry, whose "file" parameter is the PDF.
 */
class YLBookSkuJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var updated: Date? = null
        var category: YLCategoryList = YLCategoryList()
        var link: List<Link> = emptyList()
        var entry: List<Entry> = emptyList()
        var analytics: Analytics = Analytics()
        var popup: Popup? = null
    }

    class Link {
        var href: String = ""
        var rel: String = ""
        var type: String = ""
        var title: String = ""
    }

    class Entry {
        var id: String = ""
        var title: String = ""
        var content: YLContent? = null
    }

    class Analytics {
        var screenName: String = ""
    }

    /** The popup shown after the last page. */
    class Popup {
        var title: String = ""
        var body: String = ""
        var image: Image = Image()
        var link: YLLink = YLLink()
        var category: YLCategoryList = YLCategoryList()
    }

    class Image {
        var href: String = ""
    }
}
