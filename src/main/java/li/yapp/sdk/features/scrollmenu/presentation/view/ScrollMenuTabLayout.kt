package li.yapp.sdk.features.scrollmenu.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import li.yapp.sdk.R
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData
import li.yapp.sdk.features.scrollmenu.presentation.view.composable.ScrollMenuBar
import li.yapp.sdk.features.scrollmenu.presentation.viewmodel.ScrollMenuFragmentViewModel

/**
 * The menu bar of a scroll menu: its items, the selected one marked; a tap selects its page.
 * [onClickSearchBar], when given, is what a tap on the search bar above them does.
 * [onSetScrollCallback] receives the setters of the bar's scroll listeners.
 */
@Composable
fun TabLayout(
    viewModel: ScrollMenuFragmentViewModel,
    tabs: StateFlow<List<ScrollMenuData.Item>>,
    state: LazyListState,
    searchBarStyle: String?,
    onClickSearchBar: (() -> Unit?)?,
    onSetScrollCallback: (onScroll: ((Int) -> Unit) -> Unit, onScrollStateChanged: ((Int) -> Unit) -> Unit) -> Unit,
) {
    val items by tabs.collectAsState()
    val position by viewModel.currentPosition.collectAsState()
    val data by viewModel.scrollMenuData.collectAsState(initial = null)
    val settings = data?.first?.settings ?: return
    Column {
        // With search on, a search bar above the items; a tap hands on to [onClickSearchBar].
        if (onClickSearchBar != null) {
            Text(
                text = stringResource(R.string.bio_search_bar),
                color = Color(0xFF616161),
                modifier = Modifier.fillMaxWidth().padding(8.dp).background(Color(0xFFEEEEEE))
                    .clickable { onClickSearchBar() }.padding(8.dp),
            )
        }
        ScrollMenuBar(
            items = items,
            settings = settings,
            isInfinityScroll = settings.enableLoop,
            selectedMenuItem = position,
            onSelectItem = viewModel::onTabSelected,
        )
    }
}

/**
 * Shown while the menu loads: a still ring, as an endless animation would keep a hidden view
 * drawing.
 */
@Composable
fun LoadingScreen() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(progress = { 0.75f })
    }
}
