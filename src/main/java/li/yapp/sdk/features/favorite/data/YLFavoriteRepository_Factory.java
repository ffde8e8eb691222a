/*
 * Builds a YLFavoriteRepository around a YLFavoriteRemoteDataSource. get() fetches the source from
 * the Provider on every call, while newInstance() takes a source directly.
 */
package li.yapp.sdk.features.favorite.data;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class YLFavoriteRepository_Factory implements Factory {
  public final Provider sourceProvider;

  public YLFavoriteRepository_Factory(Provider sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public YLFavoriteRepository get() {
    // The raw Provider yields Object, so a provider bound to another type fails here with
    // ClassCastException rather than at compile time.
    return newInstance((YLFavoriteRemoteDataSource) sourceProvider.get());
  }

  public static YLFavoriteRepository_Factory create(Provider sourceProvider) {
    return new YLFavoriteRepository_Factory(sourceProvider);
  }

  public static YLFavoriteRepository newInstance(YLFavoriteRemoteDataSource source) {
    return new YLFavoriteRepository(source);
  }
}
