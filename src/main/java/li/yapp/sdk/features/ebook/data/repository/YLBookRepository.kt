/*
 * Turns a book tab's list feed into series data, with one cell per entry that has a link.
 */
package li.yapp.sdk.features.ebook.data.repository

import li.yapp.sdk.features.ebook.data.datasource.YLBookRemoteDataSource
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesCell
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesData

/**
 * The books of a book tab; a failed read comes back as a failed Result.
 */
class YLBookRepository(private val remoteDataSource: YLBookRemoteDataSource) {
    /**
     * Any exception from fetching or mapping, including get() on the Cacheable, becomes a failed
     * Result.
     */
    suspend fun fetchBookData(url: String): Result<YLBookSeriesData> = runCatching {
        val feed = remoteDataSource.fetch(url).get().feed
        YLBookSeriesData(
            feedId = feed.id,
            title = feed.title,
            cells = feed.entry.mapNotNull { entry ->
                val link = entry.link.firstOrNull() ?: return@mapNotNull null
                // Content without a src gives an empty image URL.
                YLBookSeriesCell(entry.title, entry.content?.src.orEmpty(), link)
            },
        )
    }
}
