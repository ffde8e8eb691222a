package li.yapp.sdk.features.catalog.data.api

import li.yapp.sdk.model.gson.YLLink

/**
 * The catalog feed: its products, each with the link of its detail (first) and its picture.
 */
data class CatalogJSON(val feed: Feed = Feed()) {
    data class Feed(
        val title: String = "",
        val entry: List<Entry> = emptyList(),
    )

    data class Entry(
        val id: String = "",
        val title: String = "",
        val summary: String = "",
        val link: List<YLLink> = emptyList(),
    )
}
