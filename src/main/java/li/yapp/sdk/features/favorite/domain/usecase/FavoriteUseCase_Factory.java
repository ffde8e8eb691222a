/*
 * Builds a FavoriteUseCase around a YLFavoriteRepository. get() asks the Provider for the
 * repository on every call and returns a new use case; newInstance() skips the provider.
 */
package li.yapp.sdk.features.favorite.domain.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;

import li.yapp.sdk.features.favorite.data.YLFavoriteRepository;

public final class FavoriteUseCase_Factory implements Factory {
  public final Provider repositoryProvider;

  public FavoriteUseCase_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FavoriteUseCase get() {
    // The cast is the only type check on the raw Provider; a wrong binding surfaces here as
    // ClassCastException.
    return newInstance((YLFavoriteRepository) repositoryProvider.get());
  }

  public static FavoriteUseCase_Factory create(Provider repositoryProvider) {
    return new FavoriteUseCase_Factory(repositoryProvider);
  }

  public static FavoriteUseCase newInstance(YLFavoriteRepository repository) {
    return new FavoriteUseCase(repository);
  }
}
