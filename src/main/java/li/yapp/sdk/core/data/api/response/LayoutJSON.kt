package li.yapp.sdk.core.data.api.response

/**
 * The content server's layout settings: the base appearance, the navigation bar, the status bar
 * and the tab bar with its items.
 */
data class LayoutJSON(
    val base: Base = Base(),
    val statusBar: StatusBar = StatusBar(),
    val navigationBar: NavigationBar = NavigationBar(),
    val tabBar: TabBar = TabBar(),
) {
    data class Base(val appearance: Appearance = Appearance()) {
        data class Appearance(
            val tableViewBackground: String? = null,
            val tableViewBackgroundColor: String? = null,
            val tableViewCellTextColor: String? = null,
            val tableViewCellAccessoryTextColor: String? = null,
            val tableViewCellDetailTextColor: String? = null,
            val tableViewCellBackgroundColor: String? = null,
            val tableViewCellBorderColor: String? = null,
            val tableViewCellMargin: String? = null,
            val toolbarTintColor: String? = null,
        )
    }

    data class StatusBar(
        val backgroundColor: String? = null,
        /** "light" or "dark" */
        val style: String? = null,
    )

    data class NavigationBar(
        val backgroundColor: String? = null,
        val titleColor: String? = null,
        val iconColor: String? = null,
        /** "title", "logo" or "title_and_logo" */
        val style: String? = null,
        /** "left", "center" or "right" */
        val titleAlignment: String? = null,
        val logoImageUrl: String? = null,
    )

    data class TabBar(
        val appearance: Appearance = Appearance(),
        val items: List<Item> = emptyList(),
    ) {
        data class Appearance(
            val backgroundColor: String? = null,
            val iconColor: String? = null,
            val selectedIconColor: String? = null,
        )

        data class Item(
            /** "normal", or "more" for the tab that lists the items past the tab bar's room */
            val type: String = "normal",
            val title: String = "",
            val url: String = "",
            val mimeType: String = "",
            val icon: String? = null,
            val selectedIcon: String? = null,
        )
    }
}
