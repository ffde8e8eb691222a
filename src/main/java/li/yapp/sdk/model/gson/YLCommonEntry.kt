package li.yapp.sdk.model.gson

import android.content.Context

/**
 * An entry of the server's feeds. Each screen is opened from an entry whose first link gives the
 * screen's URL and mime type.
 */
open class YLCommonEntry {
    var id: String = ""
    var title: String = ""
    var link: List<YLLink> = emptyList()

    companion object {
        /**
         * An entry made on the app's side for a URL that no feed lists, such as a tab's
         * destination.
         */
        @JvmStatic
        fun makeFakeEntry(context: Context, url: String, mimeType: String = "text/html"): YLCommonEntry =
            YLCommonEntry().apply {
                id = url
                link = listOf(YLLink(href = url, type = mimeType))
            }
    }
}
