/*
 * Turns the app's design settings into the colours and text styles its Compose screens use, and
 * provides them, together with the settings, to the content inside YappliTheme. The settings come
 * from the argument or, without one, from those already provided around it, so nested themes keep
 * the outer settings. Colours are built first and the typography is built from them, so the
 * navigation bar title follows the title colour.
 */
package li.yapp.sdk.core.presentation.view.composable.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.presentation.view.composable.local.LocalApplicationDesignSettings

/**
 * The colours of the app's own screens, taken from the design settings where they name one.
 */
data class YappliColors(
    val navigationBarBackgroundColor: Color,
    val navigationBarTitleColor: Color,
    val tabBarBackgroundColor: Color,
    val tabBarIconColor: Color,
    val tabBarSelectedIconColor: Color,
    val listCellIcon: Color,
    val listCellBackground: Color,
    val listDividerColor: Color,
)

/**
 * Text styles; the tab bar label has no colour, so callers colour it themselves.
 */
data class YappliTypography(
    val navigationBarTitle: TextStyle,
    val listCellTitle: TextStyle,
    val tabBarLabel: TextStyle,
)

/**
 * Static locals with no default: reading them outside YappliTheme throws with this message.
 */
val LocalYappliColors = staticCompositionLocalOf<YappliColors> { error("YappliColors are given by YappliTheme") }
val LocalYappliTypography = staticCompositionLocalOf<YappliTypography> { error("YappliTypography is given by YappliTheme") }

/**
 * Navigation bar and tab bar colours come from the settings. List cell icons reuse the navigation
 * bar icon colour, while the cell background and divider colours are fixed.
 */
private fun colorsOf(settings: ApplicationDesignSettings) = YappliColors(
    navigationBarBackgroundColor = Color(settings.navigationBar.backgroundColor),
    navigationBarTitleColor = Color(settings.navigationBar.titleColor),
    tabBarBackgroundColor = Color(settings.tabBar.backgroundColor),
    tabBarIconColor = Color(settings.tabBar.iconColor),
    tabBarSelectedIconColor = Color(settings.tabBar.selectedIconColor),
    listCellIcon = Color(settings.navigationBar.iconColor),
    listCellBackground = Color.White,
    listDividerColor = Color(0xFFDDDDDD),
)

/**
 * Only the navigation bar title takes a colour from the settings.
 */
private fun typographyOf(colors: YappliColors) = YappliTypography(
    navigationBarTitle = TextStyle(color = colors.navigationBarTitleColor, fontSize = 17.sp, fontWeight = FontWeight.Bold),
    listCellTitle = TextStyle(color = Color(0xFF212121), fontSize = 15.sp),
    tabBarLabel = TextStyle(fontSize = 10.sp),
)

/**
 * Gives the composables inside the app's design settings, colours and type. Without [designSettings]
 * the settings already provided around it apply.
 */
@Composable
fun YappliTheme(designSettings: ApplicationDesignSettings? = null, content: @Composable () -> Unit) {
    // The provided settings fall back to the empty-layout defaults when none were given.
    val settings = designSettings ?: LocalApplicationDesignSettings.current
    val colors = colorsOf(settings)
    MaterialTheme {
        // The settings are provided again, so nested composables and a nested YappliTheme without
        // an argument see the same ones.
        CompositionLocalProvider(
            LocalApplicationDesignSettings provides settings,
            LocalYappliColors provides colors,
            LocalYappliTypography provides typographyOf(colors),
            content = content,
        )
    }
}
