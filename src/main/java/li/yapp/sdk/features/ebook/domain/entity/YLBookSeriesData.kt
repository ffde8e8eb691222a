package li.yapp.sdk.features.ebook.domain.entity

import li.yapp.sdk.model.gson.YLLink

/**
 * The books of a book tab.
 */
data class YLBookSeriesData(
    val feedId: String,
    val title: String?,
    val cells: List<YLBookSeriesCell>,
)

/**
 * One book of the list: its title, cover and the link to its detail.
 */
data class YLBookSeriesCell(
    val title: String,
    val imageUrl: String,
    val link: YLLink,
)
