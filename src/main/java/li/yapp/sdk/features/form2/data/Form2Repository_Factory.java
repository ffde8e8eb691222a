/*
 * Builds a Form2Repository from a YLService and a FromLayoutInfoMapper. get() reads both Providers
 * on every call and returns a new repository; newInstance() builds one from instances directly.
 */
package li.yapp.sdk.features.form2.data;

import javax.inject.Provider;

import dagger.internal.Factory;

import li.yapp.sdk.core.data.api.service.YLService;
import li.yapp.sdk.features.form2.data.api.mapper.FromLayoutInfoMapper;

public final class Form2Repository_Factory implements Factory {
  public final Provider serviceProvider;

  public final Provider mapperProvider;

  public Form2Repository_Factory(Provider serviceProvider,
      Provider mapperProvider) {
    this.serviceProvider = serviceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Form2Repository get() {
    // The raw providers yield Object, so only these casts check the bindings; a mismatch throws
    // ClassCastException here.
    return newInstance((YLService) serviceProvider.get(), (FromLayoutInfoMapper) mapperProvider.get());
  }

  public static Form2Repository_Factory create(Provider serviceProvider,
      Provider mapperProvider) {
    return new Form2Repository_Factory(serviceProvider, mapperProvider);
  }

  public static Form2Repository newInstance(YLService service, FromLayoutInfoMapper mapper) {
    return new Form2Repository(service, mapper);
  }
}
