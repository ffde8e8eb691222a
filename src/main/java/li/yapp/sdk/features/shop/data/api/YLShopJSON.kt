package li.yapp.sdk.features.shop.data.api

import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.model.gson.YLAnalyticsScreen
import li.yapp.sdk.model.gson.YLLink

/**
 * A shop page of the server. The list page's entries are its shops, each linking to its detail
 * page; a detail page's first entry is the shop and the entries after it are the rows of its
 * information (title and text).
 */
data class YLShopJSON(val feed: Feed = Feed()) {
    data class Feed(
        val id: String = "",
        val title: String = "",
        val signature: String = "",
        val analytics: YLAnalyticsScreen? = null,
        val entry: List<Entry> = emptyList(),
    )

    data class Entry(
        val id: String = "",
        val title: String = "",
        val summary: String = "",
        val content: String = "",
        val address: String = "",
        val prefecture: String = "",
        val latitude: Double? = null,
        val longitude: Double? = null,
        val placeId: String? = null,
        val showFavorite: Boolean = true,
        /** The detail page first; images are the links of type image/... */
        val link: List<YLLink> = emptyList(),
        val analytics: YLAnalyticsEvent? = null,
    ) {
        /** The link that the entry's row opens: its first; an empty one when it has none. */
        fun getUrlYLLink(): YLLink = link.firstOrNull() ?: YLLink()
    }
}
