package li.yapp.sdk.features.favorite.data;

import provider.DependencyProvider;

import factory.ObjectFactory;

/**
 * Each get() returns a new repository over whatever data source sourceProvider gives at that
 * moment.
 */
public final class YLFavoriteRepository_Factory implements ObjectFactory {
  public final DependencyProvider sourceProvider;

  public YLFavoriteRepository_Factory(DependencyProvider sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public YLFavoriteRepository get() {
    // Throws ClassCastException if sourceProvider yields anything but a
    // YLFavoriteRemoteDataSource.
    return newInstance((YLFavoriteRemoteDataSource) sourceProvider.get());
  }

  public static YLFavoriteRepository_Factory create(DependencyProvider sourceProvider) {
    return new YLFavoriteRepository_Factory(sourceProvider);
  }

  public static YLFavoriteRepository newInstance(YLFavoriteRemoteDataSource source) {
    return new YLFavoriteRepository(source);
  }
}
