package app.catalog.productdetail

import kotlinx.coroutines.flow.FlowCollector
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.presentation.view.YLProductDetailFragment

/**
 * Hands each list of products of the detail view model to the detail screen's pager.
 */
class ListItemCollector(private val fragment: YLProductDetailFragment) : FlowCollector<List<CatalogDetailJSON.Entry>> {
    override suspend fun emit(value: List<CatalogDetailJSON.Entry>) {
        fragment.showListItems(value)
    }
}
