/*
 * Draws the main activity's tab bar in Compose from the navigation items. Each item becomes an
 * equal-width button with an optional web icon and a one-line label. The selected button is the
 * one whose index matches the tab bar's currentTabIndex, and its icon and label take the selected
 * colour. A tap first switches the fragment through the tab bar and then tells the view model.
 */
package li.yapp.sdk.core.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import li.yapp.sdk.core.domain.entity.NavigationItem
import li.yapp.sdk.core.presentation.view.composable.theme.LocalYappliColors
import li.yapp.sdk.core.presentation.view.composable.theme.LocalYappliTypography
import li.yapp.sdk.core.presentation.view.composable.theme.YappliTheme
import li.yapp.sdk.model.gson.YLContent

/**
 * The tab bar: one button per item, the selected one in the selected colour. A single item shows
 * no bar.
 */
@Composable
internal fun YLMainActivity.YLTabBarWrapper(items: List<NavigationItem>) {
    // With no tab bar, nothing is drawn.
    val tabBar = tabBar ?: return
    // Zero or one item draws no bar at all.
    if (items.size <= 1) return
    val designSettings by viewModel.designSettings.collectAsState()
    // This is -1 while no tab is selected, and then every button takes the plain icon colour.
    val selectedIndex = tabBar.currentTabIndex.intValue
    YappliTheme(designSettings) {
        val colors = LocalYappliColors.current
        // The row fills the space it is given, so the caller's container sets the bar's size.
        Row(modifier = Modifier.fillMaxSize().background(colors.tabBarBackgroundColor)) {
            items.forEachIndexed { index, item ->
                val color = if (index == selectedIndex) colors.tabBarSelectedIconColor else colors.tabBarIconColor
                // weight(1f) splits the width equally; for example, four items get a quarter each.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable {
                            // Shows the tab's fragment before the view model learns of the
                            // selection.
                            tabBar.selectFragment(index)
                            viewModel.onTabSelected(index)
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    val icon = item.icon
                    // Only web icons are drawn; any other icon kind leaves the button with just
                    // its label.
                    if (icon is NavigationItem.Icon.Web) {
                        // The selected button loads the active icon URL and the others load the
                        // normal one. With the COLOR filter the image is tinted with the button
                        // colour; otherwise it keeps its own colours.
                        Image(
                            painter = rememberAsyncImagePainter(if (index == selectedIndex) icon.activeIconUrl else icon.normalIconUrl),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            colorFilter = if (icon.filter == YLContent.Filter.COLOR) ColorFilter.tint(color) else null,
                        )
                    }
                    // The label style has no colour, so the selection colour is given here. Long
                    // labels end in an ellipsis on one line.
                    Text(
                        text = item.displayLabel,
                        color = color,
                        style = LocalYappliTypography.current.tabBarLabel,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
