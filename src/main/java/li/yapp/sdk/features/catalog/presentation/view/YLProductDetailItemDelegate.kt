package li.yapp.sdk.features.catalog.presentation.view

import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON

/**
 * Hears a product detail page list: its pages loaded, one tapped, one shown.
 */
interface YLProductDetailItemDelegate {
    fun productDetailItemDidLoad(title: String, urString: String, entries: List<CatalogDetailJSON.Entry>)
    fun productDetailItemDidClick(entry: CatalogDetailJSON.Entry)
    fun productDetailItemDidFocus(entry: CatalogDetailJSON.Entry, detailItemCount: Int)
}
