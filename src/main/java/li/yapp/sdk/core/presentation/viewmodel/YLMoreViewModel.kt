/*
 * Builds the More screen's rows from YLMainViewModel.moreItems. Each NavigationItem becomes a
 * MoreItem that keeps the original item, so a click can rebuild its link and open it through the
 * main view model's mainNavController. The companion also makes sample items for previews.
 */
package li.yapp.sdk.core.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.entity.Icon
import li.yapp.sdk.core.domain.entity.NavigationItem
import li.yapp.sdk.core.presentation.entity.MoreItem
import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.YLLink

/**
 * The More tab: the tab bar items that did not fit in the tab bar. Choosing one opens its screen
 * in the More tab.
 */
class YLMoreViewModel(private val mainViewModel: YLMainViewModel) : ViewModel() {

    /**
     * The starting value maps the main view model's current items, so the first value already
     * matches it rather than being empty; Eagerly keeps it collecting for this view model's whole
     * life.
     */
    val moreItems: StateFlow<List<MoreItem>> = mainViewModel.moreItems
        .map { items -> items.map { it.toMoreItem() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, mainViewModel.moreItems.value.map { it.toMoreItem() })

    fun onItemClick(item: MoreItem) {
        // The link is rebuilt from the kept destination: its URL as text, its mime type and its
        // title.
        val destination = item.navigationItem.destination
        mainViewModel.mainNavController.navigate(
            YLLink(href = destination.url.toString(), type = destination.mimeType, title = destination.title)
        )
    }

    companion object {
        /**
         * Only web icons are converted, and they use the normal icon URL with the item's filter,
         * never the active one.
         */
        private fun NavigationItem.toMoreItem() = MoreItem(
            title = displayLabel,
            icon = when (val icon = icon) {
                is NavigationItem.Icon.Web -> Icon.Web(Uri.parse(icon.normalIconUrl), icon.filter)
                NavigationItem.Icon.None -> Icon.None
            },
            navigationItem = this,
        )

        /**
         * These items point at Uri.EMPTY with "text/html", so opening one leads to no page.
         */
        private fun dummyNavigationItem(title: String) = NavigationItem(
            type = NavigationItem.Type.Normal,
            displayLabel = title,
            icon = NavigationItem.Icon.None,
            destination = NavigationItem.Destination(Uri.EMPTY, "text/html", title),
        )

        /** Preview items. */
        val dummyMoreItemWithWebIcon: MoreItem
            get() = MoreItem("Web icon", Icon.Web(Uri.EMPTY, YLContent.Filter.COLOR), dummyNavigationItem("Web icon"))

        val dummyMoreItemWithResourceIcon: MoreItem
            get() = MoreItem("Resource icon", Icon.Resource(R.drawable.ic_atom_no_image, YLContent.Filter.NONE), dummyNavigationItem("Resource icon"))

        /**
         * Three items, one for each icon kind: web, resource and none.
         */
        val dummyMoreItems: List<MoreItem>
            get() = listOf(dummyMoreItemWithWebIcon, dummyMoreItemWithResourceIcon, MoreItem("No icon", Icon.None, dummyNavigationItem("No icon")))
    }
}
