package li.yapp.sdk.core.domain.entity

import android.net.Uri
import androidx.compose.ui.Alignment
import li.yapp.sdk.core.domain.util.Dp

/**
 * The app-wide design read from the layout settings (status bar, navigation bar, tab bar).
 */
data class ApplicationDesignSettings(
    val statusBar: StatusBar,
    val navigationBar: NavigationBar,
    val tabBar: TabBar,
    val list: ListAppearance,
) {
    val statusBarBackgroundColor: Int
        get() = statusBar.backgroundColor

    /**
     * Light status bars (dark icons) go with the LIGHT style.
     */
    val isAppearanceLightStatusBars: Boolean
        get() = statusBar.style == StatusBarStyleType.LIGHT

    data class StatusBar(
        val backgroundColor: Int,
        val style: StatusBarStyleType,
    )

    data class NavigationBar(
        val backgroundColor: Int,
        val titleColor: Int,
        val iconColor: Int,
        val style: Style,
        val titleLogoAlignment: Alignment.Horizontal,
        val logoImageUri: Uri?,
    ) {
        enum class Style { TITLE, LOGO, TITLE_AND_LOGO }
    }

    data class TabBar(
        val backgroundColor: Int,
        val iconColor: Int,
        val selectedIconColor: Int,
    )

    /**
     * List cells: the gap between two cells.
     */
    data class ListAppearance(val cellMargin: Dp)

    /**
     * Keys of the legacy key/value view of the layout appearance.
     */
    enum class DeprecatedKey {
        IMAGE_KEY_BACKGROUND,
        COLOR_KEY_TABLEVIEW_BACKGROUND,
        COLOR_KEY_LIST_TITLE,
        COLOR_KEY_LIST_ACCESSORY,
        COLOR_KEY_LIST_BODY,
        COLOR_KEY_LIST_BACKGROUND,
        COLOR_KEY_LIST_BORDER,
        DIMEN_KEY_LIST_CELL_MARGIN,
        COLOR_KEY_TABBAR_SELECTED_ITEM_TITLE,
        COLOR_KEY_TOOL_BAR_TINT_COLOR,
    }
}
