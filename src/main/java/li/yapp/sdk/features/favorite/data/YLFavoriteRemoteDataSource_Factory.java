/*
 * Builds a YLFavoriteRemoteDataSource from a YLService and a Gson. get() pulls both from their
 * Providers each time it runs and builds a new data source. newInstance() builds one directly from
 * instances already in hand, with no providers involved.
 */
package li.yapp.sdk.features.favorite.data;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.google.gson.Gson;

import li.yapp.sdk.core.data.api.service.YLService;

public final class YLFavoriteRemoteDataSource_Factory implements Factory {
  public final Provider serviceProvider;

  public final Provider gsonProvider;

  public YLFavoriteRemoteDataSource_Factory(Provider serviceProvider,
      Provider gsonProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public YLFavoriteRemoteDataSource get() {
    // Both providers are raw, so get() returns Object and the casts are the only type check; a
    // provider bound to the wrong type fails here with ClassCastException.
    return newInstance((YLService) serviceProvider.get(), (Gson) gsonProvider.get());
  }

  public static YLFavoriteRemoteDataSource_Factory create(Provider serviceProvider,
      Provider gsonProvider) {
    return new YLFavoriteRemoteDataSource_Factory(serviceProvider, gsonProvider);
  }

  public static YLFavoriteRemoteDataSource newInstance(YLService service, Gson gson) {
    return new YLFavoriteRemoteDataSource(service, gson);
  }
}
