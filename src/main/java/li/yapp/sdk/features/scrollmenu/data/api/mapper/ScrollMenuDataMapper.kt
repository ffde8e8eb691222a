/*
 * Turns the server's scroll menu JSON into the domain ScrollMenuData in one pass. The colour
 * strings are parsed once into a colour set shared by the items. Each entry with a link becomes an
 * item, keeping its order. Sizes become Compose dp and sp units.
 */
package li.yapp.sdk.features.scrollmenu.data.api.mapper

import android.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import li.yapp.sdk.features.scrollmenu.data.api.YLScrollMenuJSON
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData.Settings
import li.yapp.sdk.model.gson.YLContent

/**
 * Makes the scroll menu of the server's JSON. Items without a link are left out, as they open
 * no screen.
 */
class ScrollMenuDataMapper {

    fun mapToScrollMenu(json: YLScrollMenuJSON): ScrollMenuData {
        val feed = json.feed
        val settings = feed.settings
        val transparent = Color.TRANSPARENT
        val colors = ScrollMenuData.Colors(
            normalTab = ScrollMenuData.TabColors(color(settings.backgroundColor), color(settings.iconColor), color(settings.titleColor)),
            selectedTab = ScrollMenuData.TabColors(
                color(settings.selectedBackgroundColor), color(settings.selectedIconColor), color(settings.selectedTitleColor),
            ),
            indicatorColor = color(settings.indicatorColor),
        )
        // An empty or fully linkless entry list gives a menu with no items. Each item's
        // screenItemName joins the titles, e.g. feed "Menu" and entry "Home" give "Menu/Home".
        val items = feed.entry.filter { it.link.isNotEmpty() }.map { entry ->
            ScrollMenuData.Item(
                entry = entry,
                title = entry.title,
                iconPath = entry.icon,
                iconFilterType = YLContent.Filter.COLOR,
                // an item without an icon gets a transparent icon colour, which hides the icon
                colors = if (entry.icon.isEmpty()) {
                    // Only items without an icon get their own copy; the others share the one
                    // colour set.
                    colors.copy(
                        normalTab = colors.normalTab.copy(iconColor = transparent),
                        selectedTab = colors.selectedTab.copy(iconColor = transparent),
                    )
                } else {
                    colors
                },
                screenName = entry.title,
                screenId = entry.id,
                screenItemName = "${feed.title}/${entry.title}",
            )
        }
        // The indicator's top margin is the menu height minus the indicator height; with the
        // defaults 44 and 3 it is 41, which puts the indicator in the bottom 3 dp of the bar.
        // Horizontal padding is always 12 on each side.
        return ScrollMenuData(
            title = feed.title,
            screenName = feed.title,
            screenId = feed.id,
            items = items,
            settings = Settings(
                menu = Settings.MenuSettings(
                    height = settings.menuHeight.dp,
                    padding = Settings.Insets(12, 0, 12, 0),
                    textSize = settings.textSize.sp,
                    textStyle = Settings.TextStyle(settings.fontWeight),
                ),
                indicator = Settings.IndicatorSetting(
                    position = if (settings.indicatorPosition == "back") {
                        Settings.IndicatorSetting.Position.Back
                    } else {
                        // Any value other than exactly "back" gives Front, including empty or
                        // unknown ones and other letter cases.
                        Settings.IndicatorSetting.Position.Front
                    },
                    margin = Settings.Insets(0, settings.menuHeight - settings.indicatorHeight, 0, 0),
                    radius = 0.dp,
                ),
                enableLoop = settings.loop,
                enableSwipe = settings.swipe,
                enableSearch = settings.search,
                searchBarStyle = null,
            ),
        )
    }

    /**
     * A string that parseColor rejects, such as an empty one, gives TRANSPARENT, which hides an
     * icon or title that uses that colour.
     */
    private fun color(value: String): Int = runCatching { Color.parseColor(value) }.getOrDefault(Color.TRANSPARENT)
}
