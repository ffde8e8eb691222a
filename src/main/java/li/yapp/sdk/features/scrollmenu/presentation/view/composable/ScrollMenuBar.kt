/*
 * Draws a horizontal tab menu with Jetpack Compose. ScrollMenuBar first lays every item out at
 * zero height to record its width in dp. If all the widths together fit the screen width,
 * ScrollMenuItemRow shows the tabs at equal widths. Otherwise ScrollMenuPager shows them in a
 * LazyRow at their measured widths, repeats them when looping is enabled, and scrolls so the
 * selected tab sits in the centre. Both paths draw each tab through ScrollMenuItemWithIndicator,
 * which paints the background and the indicator around ScrollMenuItem's icon and title. Selected
 * indexes may run past the item count, so they are reduced modulo items.size wherever a real item
 * is needed.
 */
package li.yapp.sdk.features.scrollmenu.presentation.view.composable

import android.graphics.Rect

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter

import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData
import li.yapp.sdk.model.gson.YLContent

@Composable
fun ScrollMenuBar(
    modifier: Modifier = Modifier,
    items: List<ScrollMenuData.Item>,
    settings: ScrollMenuData.Settings,
    isInfinityScroll: Boolean,
    selectedMenuItem: Int?,
    onSelectItem: (Int) -> Unit
) {
    // An empty list draws nothing, which also keeps the later modulo by items.size from ever
    // dividing by zero.
    if (items.isEmpty()) {
        return
    }
    val currentDensityValue = LocalDensity.current.density
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    // Both flags start false in each new composition, so the zero-height measuring pass runs
    // before either layout appears.
    var isDefaultTabBar by remember { mutableStateOf(false) }
    var isMeasured by remember { mutableStateOf(false) }

    // Holds the width of each tab in dp, keyed by its index in items; a later measurement of the
    // same index overwrites the old value.
    val tabWidths = rememberSaveable { mutableMapOf<Int, Float>() }
    if (!isMeasured) {
        // Lays the tabs out at zero height to record their widths before choosing a layout
        Box(
            modifier = Modifier.requiredHeight(0.dp)
        ) {
            items.forEachIndexed { index, item ->
                ScrollMenuItem(
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        tabWidths[index] = coordinates.size.width / currentDensityValue
                        // The layout is chosen only once every index has reported a width. For
                        // example, tabs of 100, 120 and 90 dp add up to 310, which fits a 360 dp
                        // screen and gives the equal-width row; on a 300 dp screen the pager is
                        // used.
                        if (tabWidths.size == items.size) {
                            isDefaultTabBar = tabWidths.values.sum() <= screenWidth
                            isMeasured = true
                        }
                    },
                    item = item,
                    settings = settings.menu,
                    granularity = 5f,
                    isSelected = false
                )
            }
        }
    } else if (isDefaultTabBar) {
        // In this layout the measured widths are ignored, and the screen width is shared evenly
        // among the tabs.
        ScrollMenuItemRow(
            modifier = modifier,
            items = items,
            settings = settings,
            selectedIndex = selectedMenuItem,
            onSelectItem = onSelectItem
        )
    } else {
        // The pager receives the measured widths so that each tab keeps its natural width.
        ScrollMenuPager(
            modifier = modifier,
            items = items,
            settings = settings,
            tabWidths = tabWidths,
            indexModel = selectedMenuItem,
            isInfinityScroll = isInfinityScroll,
            onSelectItem = onSelectItem
        )
    }
}

@Composable
fun ScrollMenuItemRow(
    modifier: Modifier = Modifier,
    items: List<ScrollMenuData.Item>,
    settings: ScrollMenuData.Settings,
    selectedIndex: Int?,
    onSelectItem: (Int) -> Unit
) {
    // A null selection draws no row.
    if (selectedIndex == null) {
        return
    }
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    Row(
        modifier = modifier.fillMaxWidth(1.0f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items.forEachIndexed { i, _ ->
            val isSelected = (i == selectedIndex % items.size)
            // Gives the offset of tab i from the selected tab within one pass of the list. With 4
            // items and selectedIndex 9 (9 % 4 = 1), tapping i = 3 gives position 2. With looping
            // enabled this reports 11, which stays in the same virtual range; without looping it
            // reports 3.
            val position = i - (selectedIndex % items.size)
            // Each tab gets screen width divided by the item count, for example 360 dp / 4 = 90
            // dp.
            ScrollMenuItemWithIndicator(
                modifier = Modifier.Companion
                    .width(screenWidth / items.size)
                    .height(settings.menu.height),
                item = items[i],
                settings = settings.menu,
                indicator = settings.indicator,
                isSelected = isSelected,
                onClick = { onSelectItem(if (settings.enableLoop) selectedIndex + position else i) }
            )
        }
    }
}

@Composable
fun IndicatorBox(
    modifier: Modifier = Modifier,
    setting: ScrollMenuData.Settings.IndicatorSetting,
    backgroundColor: Color
) {
    // Fills its parent, shrinks by the indicator margins, then clips to the corner radius before
    // filling, so the rounding applies to the coloured area.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = setting.margin.left.dp,
                top = setting.margin.top.dp,
                end = setting.margin.right.dp,
                bottom = setting.margin.bottom.dp
            )
            .clip(RoundedCornerShape(setting.radius))
            .background(color = backgroundColor)
    )
}

@Composable
fun ScrollMenuPager(
    modifier: Modifier = Modifier,
    items: List<ScrollMenuData.Item>,
    settings: ScrollMenuData.Settings,
    tabWidths: Map<Int, Float>,
    indexModel: Int?,
    isInfinityScroll: Boolean,
    onSelectItem: (Int) -> Unit
) {
    // A null selection draws no pager.
    if (indexModel == null) {
        return
    }
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.toFloat()
    val indexWidth = tabWidths[indexModel % items.size] ?: 0f
    // Centres the selected tab by offsetting it by minus half the free space beside it. On a 360
    // dp screen with a 100 dp tab this is (360 − 100) / 2 = 130 dp, which at density 2 is 260 px,
    // giving −260. A missing width counts as 0.
    val visibleARem = -with(density) { ((screenWidth - indexWidth) / 2).dp.toPx() }.toInt()
    // These initial values apply only when the state is first created; later changes of selection
    // are handled by the LaunchedEffect below.
    val currentTabListState = rememberLazyListState(
        initialFirstVisibleItemIndex = indexModel,
        initialFirstVisibleItemScrollOffset = visibleARem
    )
    // With looping enabled, the list holds Int.MAX_VALUE virtual items, and item n shows items[n %
    // size]. The indexes reported through onSelectItem can therefore be far larger than the item
    // count.
    val infinityItems = if (settings.enableLoop) Int.MAX_VALUE else items.size
    LazyRow(
        modifier = modifier
            .fillMaxWidth(1.0f)
            .semantics(mergeDescendants = false) {
                // Accessibility is told the real number of tabs rather than the virtual count.
                collectionInfo = CollectionInfo(rowCount = 1, columnCount = items.size)
            },
        state = currentTabListState
    ) {
        this.items(infinityItems) { index ->
            val isSelected = index % items.size == indexModel % items.size
            ScrollMenuItemWithIndicator(
                modifier = Modifier
                    .width((tabWidths[index % items.size] ?: 0f).dp)
                    .height(settings.menu.height),
                item = items[index % items.size],
                settings = settings.menu,
                indicator = settings.indicator,
                isSelected = isSelected,
                onClick = { onSelectItem(index) }
            )
        }
    }
    // Runs again each time indexModel changes and recomputes the centring offset for the new tab.
    // When isInfinityScroll is true it jumps straight there; otherwise it animates the scroll.
    LaunchedEffect(indexModel) {
        val indexTab = tabWidths[indexModel % items.size] ?: 0f
        val newVisibleARem = -with(density) { ((screenWidth - indexTab) / 2).dp.toPx() }.toInt()
        if (isInfinityScroll) {
            currentTabListState.scrollToItem(
                index = indexModel,
                scrollOffset = newVisibleARem
            )
        } else {
            currentTabListState.animateScrollToItem(
                index = indexModel,
                scrollOffset = newVisibleARem
            )
        }
    }
}

@Composable
@Suppress("CYCLOMATIC_COMPLEXITY_METHOD")
fun ScrollMenuItem(
    modifier: Modifier = Modifier,
    item: ScrollMenuData.Item,
    settings: ScrollMenuData.Settings.MenuSettings,
    granularity: Float,
    isSelected: Boolean,
) {
    // Selection decides which colour set, normal or selected, is used for the icon tint and the
    // title.
    val colors =
        if (isSelected) item.colors.selectedTab
        else item.colors.normalTab
    Row(
        modifier = modifier
            .wrapContentWidth()
            .padding(
                start = settings.padding.left.dp,
                top = settings.padding.top.dp,
                end = settings.padding.right.dp,
                bottom = settings.padding.bottom.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // icon
        if (item.hasIcon) {
            // The icon height is the menu height minus two granularity steps; with granularity 5
            // that is the height minus 10 dp.
            val iconSize = settings.height - (2 * granularity).dp
            val iconPadding = if (!item.hasIcon) {
                Rect(0, 0, 0, 0)
            } else if (!item.hasTitle) {
                Rect().apply {
                    top = granularity.toInt()
                    bottom = granularity.toInt()
                }
            } else {
                Rect().apply {
                    val inset = granularity.toInt()
                    left = inset
                    top = inset
                    right = inset
                    bottom = inset
                }
            }
            val iconPath = YLAPIUtil.getIconPath(item.iconPath)
            // Turns a trailing ".png" into "-selected.png", so "tab.png" becomes
            // "tab-selected.png". A path that does not end in ".png" is left unchanged, and then
            // both painters load the same image.
            val selectedIconPath = Regex("\\.png$").replaceFirst(iconPath, "-selected.png")
            val selectedPainter = rememberAsyncImagePainter(selectedIconPath)
            var painter = rememberAsyncImagePainter(iconPath)
            // The selected painter is created even for unselected tabs so that its load state can
            // be watched here.
            val selectedState = selectedPainter.state.collectAsState()
            val iconModifier = Modifier
                .align(Alignment.CenterVertically)
                .requiredHeight(iconSize)
                .padding(
                    start = iconPadding.left.dp,
                    top = iconPadding.top.dp,
                    end = iconPadding.right.dp,
                    bottom = iconPadding.bottom.dp
                )
            // Fall back to the normal icon when the selected variant failed to load
            if (selectedState.value !is AsyncImagePainter.State.Error && isSelected) {
                // The selected painter is also used while it is still loading, because only the
                // Error state falls back to the normal icon.
                painter = selectedPainter
            }
            // The icon is tinted with the current icon colour only when the filter type is COLOR;
            // otherwise it is drawn in its own colours.
            val colorFilter = if (item.iconFilterType == YLContent.Filter.COLOR) ColorFilter.tint(
                Color(colors.iconColor)
            ) else null
            Image(
                painter = painter,
                contentDescription = "",
                modifier = iconModifier,
                colorFilter = colorFilter,
            )
        }
        // text
        if (item.hasTitle) {
            val titlePadding = if (!item.hasTitle) {
                Rect(0, 0, 0, 0)
            } else if (!item.hasIcon) {
                // Titles use a fixed 5 dp padding: top and bottom when shown alone, left and right
                // when next to an icon.
                Rect().apply {
                    top = 5
                    bottom = 5
                }
            } else {
                Rect().apply {
                    left = 5
                    right = 5
                }
            }
            // Titles are limited to a single line.
            Text(
                item.title,
                modifier = Modifier
                    .padding(
                        start = titlePadding.left.dp,
                        top = titlePadding.top.dp,
                        end = titlePadding.right.dp,
                        bottom = titlePadding.bottom.dp
                    )
                    .align(Alignment.CenterVertically),
                color = Color(colors.titleColor),
                fontSize = settings.textSize,
                fontWeight = FontWeight(settings.textStyle.weight),
                maxLines = 1
            )
        }
    }
}

@Composable
fun ScrollMenuItemWithIndicator(
    modifier: Modifier = Modifier,
    item: ScrollMenuData.Item,
    settings: ScrollMenuData.Settings.MenuSettings,
    indicator: ScrollMenuData.Settings.IndicatorSetting,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The selected background is used only when it is not fully transparent
    val backgroundColor =
        if (isSelected && ((item.colors.selectedTab.backgroundColor shr 24) and 0xff) != 0) {
            // The alpha is the top byte of the ARGB int. For 0x00FFFFFF that byte is 0, so the
            // normal background is used even when the tab is selected.
            item.colors.selectedTab.backgroundColor
        } else {
            item.colors.normalTab.backgroundColor
        }
    // Keyed on onClick, so the wrapper lambda stays the same across recompositions as long as the
    // same callback is passed in.
    val onItemClick = remember(onClick) { { onClick() } }
    // The clickable has no indication, so taps show no ripple.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = onItemClick
            )
            .background(color = Color(backgroundColor))
    ) {
        // A Back indicator is drawn before the content, so the icon and title appear on top of it.
        if (isSelected && indicator.position == ScrollMenuData.Settings.IndicatorSetting.Position.Back) {
            IndicatorBox(
                setting = indicator,
                backgroundColor = Color(item.colors.indicatorColor)
            )
        }
        ScrollMenuItem(
            modifier = modifier.align(Alignment.Center),
            item = item,
            settings = settings,
            granularity = 5f,
            isSelected = isSelected
        )
        // A Front indicator is drawn after the content, so it covers the icon and title inside its
        // margins.
        if (isSelected && indicator.position == ScrollMenuData.Settings.IndicatorSetting.Position.Front) {
            IndicatorBox(
                setting = indicator,
                backgroundColor = Color(item.colors.indicatorColor)
            )
        }
    }
}

val ScrollMenuData.Item.hasIcon: Boolean
    get() {
        // A fully transparent normal-tab icon colour hides the icon in both the selected and
        // unselected states, and it also changes the title padding.
        return Color(this.colors.normalTab.iconColor).alpha != 0f
    }

val ScrollMenuData.Item.hasTitle: Boolean
    get() {
        // Likewise, a transparent normal-tab title colour removes the title, and with it the
        // icon's horizontal inset.
        return Color(this.colors.normalTab.titleColor).alpha != 0f
    }
