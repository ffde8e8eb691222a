package li.yapp.sdk.features.scrollmenu.data.api

import li.yapp.sdk.model.gson.YLCommonEntry

/**
 * The server's scroll menu: its menu items (entries whose first link opens the item's screen) and
 * the menu's appearance.
 */
class YLScrollMenuJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var settings: Settings = Settings()
        var entry: List<Entry> = emptyList()
    }

    class Entry : YLCommonEntry() {
        /** The item's icon (a name on the content server or a URL), empty for none. */
        var icon: String = ""
    }

    class Settings {
        var loop: Boolean = false
        var swipe: Boolean = true
        var search: Boolean = false
        var menuHeight: Int = 44
        var textSize: Int = 14
        var fontWeight: Int = 400
        /** "front" draws the indicator over the item, "back" behind it. */
        var indicatorPosition: String = "front"
        var indicatorHeight: Int = 3
        var backgroundColor: String = "#FFFFFF"
        var titleColor: String = "#757575"
        var selectedBackgroundColor: String = "#FFFFFF"
        var selectedTitleColor: String = "#1E88E5"
        var iconColor: String = "#757575"
        var selectedIconColor: String = "#1E88E5"
        var indicatorColor: String = "#1E88E5"
    }
}
