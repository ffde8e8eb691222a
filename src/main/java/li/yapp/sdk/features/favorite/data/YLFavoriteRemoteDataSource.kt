package li.yapp.sdk.features.favorite.data

import com.google.gson.Gson
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.core.extension.successBodyOrThrow

/**
 * The user's favourites on the server: the ids of the favourite contents, and their change.
 */
class YLFavoriteRemoteDataSource(
    private val service: YLService,
    private val gson: Gson,
) {
    data class FavoritesJSON(val favorites: List<String> = emptyList())

    suspend fun getFavoriteIds(): Cacheable<List<String>> =
        service.getFavorites().cacheableData().map {
            gson.fromJson(it.charStream(), FavoritesJSON::class.java)?.favorites.orEmpty()
        }

    suspend fun setFavorite(favoriteId: String, isFavorite: Boolean) {
        service.setFavorite(favoriteId, isFavorite).successBodyOrThrow()
    }
}
