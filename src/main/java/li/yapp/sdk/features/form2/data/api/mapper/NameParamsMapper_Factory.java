package li.yapp.sdk.features.form2.data.api.mapper;

import provider.DependencyProvider;

import factory.ObjectFactory;

import android.app.Application;

/**
 * NameParamsMapper depends on an InputTextParamsMapper, so each get() also requests one from
 * inputTextMapperProvider.
 */
public final class NameParamsMapper_Factory implements ObjectFactory {
  public final DependencyProvider applicationProvider;

  public final DependencyProvider inputTextMapperProvider;

  /**
   * Order matters: the application provider comes first, then the input-text mapper provider. A
   * swap compiles and fails only in get().
   */
  public NameParamsMapper_Factory(DependencyProvider applicationProvider,
      DependencyProvider inputTextMapperProvider) {
    this.applicationProvider = applicationProvider;
    this.inputTextMapperProvider = inputTextMapperProvider;
  }

  @Override
  public NameParamsMapper get() {
    return newInstance((Application) applicationProvider.get(), (InputTextParamsMapper) inputTextMapperProvider.get());
  }

  public static NameParamsMapper_Factory create(DependencyProvider applicationProvider,
      DependencyProvider inputTextMapperProvider) {
    return new NameParamsMapper_Factory(applicationProvider, inputTextMapperProvider);
  }

  public static NameParamsMapper newInstance(Application application,
      InputTextParamsMapper inputTextMapper) {
    return new NameParamsMapper(application, inputTextMapper);
  }
}
