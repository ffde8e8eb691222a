package li.yapp.sdk.features.catalog.domain.entity

import li.yapp.sdk.model.gson.YLLink

/**
 * The products of a catalog screen.
 */
data class Catalog(
    val title: String,
    val products: List<Product>,
) {
    /**
     * One product: its detail screen's link and its picture (empty when it has none).
     */
    data class Product(
        val id: String,
        val title: String,
        val imageUrl: String,
        val link: YLLink,
    )
}
