package li.yapp.sdk.features.catalog.data.api

import li.yapp.sdk.model.gson.YLLink

/**
 * A product's detail feed: one entry a page, its first link the page's picture, the others its
 * actions (purchase, mail, phone).
 */
data class CatalogDetailJSON(val feed: Feed = Feed()) {
    data class Feed(
        val title: String = "",
        val entry: List<Entry> = emptyList(),
    )

    data class Entry(
        val id: String = "",
        val title: String = "",
        val summary: String = "",
        val link: List<YLLink>? = null,
    )
}
