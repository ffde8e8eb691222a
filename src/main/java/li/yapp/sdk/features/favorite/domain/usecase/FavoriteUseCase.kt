package li.yapp.sdk.features.favorite.domain.usecase

import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.onFailureWithoutCancel
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.favorite.data.YLFavoriteRemoteDataSource
import li.yapp.sdk.features.favorite.data.YLFavoriteRepository

class FavoriteUseCase(
    private val repository: YLFavoriteRepository,
) {
    suspend fun getFavoriteIds(): Result<Cacheable<List<String>>> =
        runCatching { repository.getFavoriteIds() }.onFailureWithoutCancel { }

    /** The user's favourite contents, in the order they were marked. */
    suspend fun getFavoriteEntries(): Result<Cacheable<List<YLFavoriteRemoteDataSource.FavoriteEntry>>> =
        runCatching { repository.getFavoriteEntries() }.onFailureWithoutCancel { }

    /**
     * Marks [favoriteId] as a favourite or not on the server; [onError] hears why it failed.
     */
    suspend fun setFavorite(
        favoriteId: String,
        isFavorite: Boolean,
        onSuccess: () -> Unit,
        onError: (ErrorType) -> Unit,
    ) {
        runCatching { repository.setFavorite(favoriteId, isFavorite) }
            .onSuccess { onSuccess() }
            .onFailureWithoutCancel { onError(ErrorType.fromNetWorkError(it)) }
    }
}
