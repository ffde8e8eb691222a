package li.yapp.sdk.features.favorite.data;

import provider.DependencyProvider;

import factory.ObjectFactory;

import com.google.gson.Gson;

import li.yapp.sdk.core.data.api.service.YLService;

/**
 * Builds a YLFavoriteRemoteDataSource from two providers. Nothing is cached here, so every get()
 * asks both providers again and returns a new data source.
 */
public final class YLFavoriteRemoteDataSource_Factory implements ObjectFactory {
  public final DependencyProvider serviceProvider;

  public final DependencyProvider gsonProvider;

  public YLFavoriteRemoteDataSource_Factory(DependencyProvider serviceProvider,
      DependencyProvider gsonProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public YLFavoriteRemoteDataSource get() {
    // The casts throw ClassCastException unless serviceProvider yields a YLService and
    // gsonProvider yields a Gson.
    return newInstance((YLService) serviceProvider.get(), (Gson) gsonProvider.get());
  }

  public static YLFavoriteRemoteDataSource_Factory create(DependencyProvider serviceProvider,
      DependencyProvider gsonProvider) {
    return new YLFavoriteRemoteDataSource_Factory(serviceProvider, gsonProvider);
  }

  public static YLFavoriteRemoteDataSource newInstance(YLService service, Gson gson) {
    return new YLFavoriteRemoteDataSource(service, gson);
  }
}
