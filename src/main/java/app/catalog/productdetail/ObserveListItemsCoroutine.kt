/*
 * Collects viewModel().listItem into a fresh ListItemCollector for this fragment until the flow
 * ends.
 */
package app.catalog.productdetail

import li.yapp.sdk.features.catalog.presentation.view.YLProductDetailFragment

// 処理: リストアイテムを購読する
suspend fun YLProductDetailFragment.observeListItems() {
    viewModel().listItem.collect(ListItemCollector(this))
}
