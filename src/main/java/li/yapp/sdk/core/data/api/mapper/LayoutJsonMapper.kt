/*
 * Turns the server's layout settings into the app's design settings for the status, navigation and
 * tab bars and the list margin. A colour that is missing or unreadable falls back to a bundled
 * colour resource. A style or alignment string the mapper does not know falls back to a fixed
 * default. So a layout with any of these fields missing still yields complete settings.
 */
package li.yapp.sdk.core.data.api.mapper

import android.content.Context
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.Alignment
import li.yapp.sdk.R
import li.yapp.sdk.core.data.api.response.LayoutJSON
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.domain.entity.StatusBarStyleType
import li.yapp.sdk.core.domain.util.Dp

/**
 * The context is used only to read the default colour resources, which are looked up on each call
 * rather than cached.
 */
class LayoutJsonMapper(private val context: Context) {

    fun mapToApplicationDesignSettings(json: LayoutJSON): ApplicationDesignSettings {
        val navigationBar = json.navigationBar
        // The status style is LIGHT only for exactly "light"; null or any other value gives DARK.
        // The navigation style falls back to TITLE and the alignment to centred. The icon colour's
        // default is the title's colour resource. A null or empty logo URL gives no logo. A margin
        // such as "8" becomes Dp(8f), while null or "abc" becomes Dp(0f).
        return ApplicationDesignSettings(
            statusBar = ApplicationDesignSettings.StatusBar(
                backgroundColor = color(json.statusBar.backgroundColor, R.color.default_status_bar_background),
                style = if (json.statusBar.style == "light") StatusBarStyleType.LIGHT else StatusBarStyleType.DARK,
            ),
            navigationBar = ApplicationDesignSettings.NavigationBar(
                backgroundColor = color(navigationBar.backgroundColor, R.color.default_navigation_bar_background),
                titleColor = color(navigationBar.titleColor, R.color.default_navigation_bar_title),
                iconColor = color(navigationBar.iconColor, R.color.default_navigation_bar_title),
                style = when (navigationBar.style) {
                    "logo" -> ApplicationDesignSettings.NavigationBar.Style.LOGO
                    "title_and_logo" -> ApplicationDesignSettings.NavigationBar.Style.TITLE_AND_LOGO
                    else -> ApplicationDesignSettings.NavigationBar.Style.TITLE
                },
                titleLogoAlignment = when (navigationBar.titleAlignment) {
                    "left" -> Alignment.Start
                    "right" -> Alignment.End
                    else -> Alignment.CenterHorizontally
                },
                logoImageUri = navigationBar.logoImageUrl?.takeIf { it.isNotEmpty() }?.let(Uri::parse),
            ),
            tabBar = ApplicationDesignSettings.TabBar(
                backgroundColor = color(json.tabBar.appearance.backgroundColor, R.color.default_tab_bar_background),
                iconColor = color(json.tabBar.appearance.iconColor, R.color.default_tab_bar_icon),
                selectedIconColor = color(json.tabBar.appearance.selectedIconColor, R.color.default_tab_bar_selected_icon),
            ),
            list = ApplicationDesignSettings.ListAppearance(
                cellMargin = Dp(json.base.appearance.tableViewCellMargin?.toFloatOrNull() ?: 0f),
            ),
        )
    }

    /**
     * A colour string such as "#RRGGBB" or "#AARRGGBB"; a missing or unreadable one gives the
     * default colour resource.
     */
    private fun color(value: String?, defaultColorId: Int): Int =
        value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: context.getColor(defaultColorId)
}
