/*
 * Gson model of the notification feed. Gson keeps these defaults for keys the JSON lacks. An
 * entry's id also keys it in the geofence history, where entries with an empty id are not synced.
 */
package li.yapp.sdk.features.notification.data.api

import java.util.Date
import li.yapp.sdk.model.gson.YLCategoryList
import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.YLLink

/**
 * The server's notification history: a feed of push and geofence entries.
 */
class YLNotificationJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var entry: List<Entry> = emptyList()
    }

    class Entry {
        var id: String = ""
        var title: String = ""
        var summary: String = ""
        /**
         * Stays null when the server sends no date.
         */
        var updated: Date? = null
        var category: YLCategoryList = YLCategoryList()
        var content: YLContent? = null
        var link: List<YLLink> = emptyList()
        var tags: List<String> = emptyList()
    }
}
