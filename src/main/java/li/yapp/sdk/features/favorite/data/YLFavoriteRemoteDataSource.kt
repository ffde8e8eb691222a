package li.yapp.sdk.features.favorite.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.core.extension.successBodyOrThrow
import li.yapp.sdk.model.gson.YLEntry

/**
 * The user's favourites on the server: a JSON object keyed by the ids of the favourite contents,
 * each with the content's entry (its title, picture and the link that opens it), and their change.
 */
class YLFavoriteRemoteDataSource(
    private val service: YLService,
    val gson: Gson,
) {
    /** A favourite content as the server lists it. */
    class FavoriteEntry : YLEntry() {
        var image: String = ""

        /** Where the content's screen is, empty when it has none. */
        fun getUrlLink(): String = link.firstOrNull()?.href.orEmpty()
    }

    suspend fun getFavoriteIds(): Cacheable<List<String>> = getFavorites().map { it.keys.toList() }

    suspend fun getFavoriteEntries(): Cacheable<List<FavoriteEntry>> =
        getFavorites().map { favorites -> favorites.map { (id, entry) -> entry.apply { this.id = id } } }

    private suspend fun getFavorites(): Cacheable<Map<String, FavoriteEntry>> =
        service.getFavorites().cacheableData().map {
            val type = object : TypeToken<LinkedHashMap<String, FavoriteEntry>>() {}.type
            gson.fromJson<Map<String, FavoriteEntry>>(it.charStream(), type).orEmpty()
        }

    suspend fun setFavorite(favoriteId: String, isFavorite: Boolean) {
        service.setFavorite(favoriteId, isFavorite).successBodyOrThrow()
    }
}
