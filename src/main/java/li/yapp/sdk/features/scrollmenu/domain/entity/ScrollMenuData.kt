package li.yapp.sdk.features.scrollmenu.domain.entity

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLContent

/**
 * A scroll menu: the items whose screens it switches between, and how its menu bar looks.
 */
data class ScrollMenuData(
    val title: String,
    val screenName: String,
    val screenId: String,
    val items: List<Item>,
    val settings: Settings,
) {
    data class Item(
        val entry: YLCommonEntry,
        val title: String,
        val iconPath: String,
        val iconFilterType: YLContent.Filter,
        val colors: Colors,
        val screenName: String,
        val screenId: String,
        val screenItemName: String,
    )

    data class Colors(
        val normalTab: TabColors,
        val selectedTab: TabColors,
        val indicatorColor: Int,
    )

    /** ARGB colours of a tab; a fully transparent icon or title colour hides the icon or title. */
    data class TabColors(
        val backgroundColor: Int,
        val iconColor: Int,
        val titleColor: Int,
    )

    data class Settings(
        val menu: MenuSettings,
        val indicator: IndicatorSetting,
        val enableLoop: Boolean,
        val enableSwipe: Boolean,
        val enableSearch: Boolean,
        val searchBarStyle: String?,
    ) {
        data class MenuSettings(
            val height: Dp,
            val padding: Insets,
            val textSize: TextUnit,
            val textStyle: TextStyle,
        )

        data class TextStyle(val weight: Int)

        data class IndicatorSetting(
            val position: Position,
            val margin: Insets,
            val radius: Dp,
        ) {
            enum class Position { Front, Back }
        }

        /** Insets in dp. */
        data class Insets(val left: Int, val top: Int, val right: Int, val bottom: Int)
    }
}
