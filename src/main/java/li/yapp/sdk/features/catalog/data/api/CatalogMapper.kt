package li.yapp.sdk.features.catalog.data.api

import li.yapp.sdk.features.catalog.domain.entity.Catalog

class CatalogMapper {
    /**
     * Entries without a link have no detail to open and are left out; the first image link is
     * the product's picture.
     */
    fun makeCatalog(json: CatalogJSON): Catalog = Catalog(
        title = json.feed.title,
        products = json.feed.entry.mapNotNull { entry ->
            val link = entry.link.firstOrNull() ?: return@mapNotNull null
            Catalog.Product(
                id = entry.id,
                title = entry.title,
                imageUrl = entry.link.firstOrNull { it.type.startsWith("image/") }?.href.orEmpty(),
                link = link,
            )
        },
    )
}
