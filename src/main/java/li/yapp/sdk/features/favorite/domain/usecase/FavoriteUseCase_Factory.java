package li.yapp.sdk.features.favorite.domain.usecase;

import provider.DependencyProvider;

import factory.ObjectFactory;

import li.yapp.sdk.features.favorite.data.YLFavoriteRepository;

/**
 * Nothing is cached here, so each get() builds a fresh FavoriteUseCase.
 */
public final class FavoriteUseCase_Factory implements ObjectFactory {
  public final DependencyProvider repositoryProvider;

  public FavoriteUseCase_Factory(DependencyProvider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FavoriteUseCase get() {
    // The cast fails with ClassCastException unless repositoryProvider yields a
    // YLFavoriteRepository.
    return newInstance((YLFavoriteRepository) repositoryProvider.get());
  }

  public static FavoriteUseCase_Factory create(DependencyProvider repositoryProvider) {
    return new FavoriteUseCase_Factory(repositoryProvider);
  }

  public static FavoriteUseCase newInstance(YLFavoriteRepository repository) {
    return new FavoriteUseCase(repository);
  }
}
