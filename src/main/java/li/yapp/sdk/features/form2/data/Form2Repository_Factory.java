package li.yapp.sdk.features.form2.data;

import provider.DependencyProvider;

import factory.ObjectFactory;

import li.yapp.sdk.core.data.api.service.YLService;
import li.yapp.sdk.features.form2.data.api.mapper.FromLayoutInfoMapper;

/**
 * Each get() builds a new Form2Repository from a YLService and a FromLayoutInfoMapper.
 */
public final class Form2Repository_Factory implements ObjectFactory {
  public final DependencyProvider serviceProvider;

  public final DependencyProvider mapperProvider;

  public Form2Repository_Factory(DependencyProvider serviceProvider,
      DependencyProvider mapperProvider) {
    this.serviceProvider = serviceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Form2Repository get() {
    // Both providers are queried on every call. A provider of the wrong type surfaces only here,
    // as a ClassCastException.
    return newInstance((YLService) serviceProvider.get(), (FromLayoutInfoMapper) mapperProvider.get());
  }

  public static Form2Repository_Factory create(DependencyProvider serviceProvider,
      DependencyProvider mapperProvider) {
    return new Form2Repository_Factory(serviceProvider, mapperProvider);
  }

  public static Form2Repository newInstance(YLService service, FromLayoutInfoMapper mapper) {
    return new Form2Repository(service, mapper);
  }
}
