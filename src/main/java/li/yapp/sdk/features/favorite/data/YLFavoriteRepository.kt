package li.yapp.sdk.features.favorite.data

import li.yapp.sdk.core.domain.util.Cacheable

class YLFavoriteRepository(
    private val remoteDataSource: YLFavoriteRemoteDataSource,
) {
    suspend fun getFavoriteIds(): Cacheable<List<String>> = remoteDataSource.getFavoriteIds()

    suspend fun getFavoriteEntries(): Cacheable<List<YLFavoriteRemoteDataSource.FavoriteEntry>> =
        remoteDataSource.getFavoriteEntries()

    /**
     * Makes the content [contentId] a favourite when it is none, else no longer one; answers
     * whether it is a favourite now.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun toggleFavorite(context: android.content.Context, contentId: String): Boolean {
        val isFavorite = contentId !in getFavoriteIds().get()
        setFavorite(contentId, isFavorite)
        return isFavorite
    }

    suspend fun setFavorite(favoriteId: String, isFavorite: Boolean) =
        remoteDataSource.setFavorite(favoriteId, isFavorite)
}
