/*
 * Builds a NameParamsMapper from the Application and an InputTextParamsMapper. get() reads both
 * Providers on every call and returns a new mapper; newInstance() builds it from instances
 * directly.
 */
package li.yapp.sdk.features.form2.data.api.mapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

public final class NameParamsMapper_Factory implements Factory {
  public final Provider applicationProvider;

  public final Provider inputTextMapperProvider;

  public NameParamsMapper_Factory(Provider applicationProvider,
      Provider inputTextMapperProvider) {
    this.applicationProvider = applicationProvider;
    this.inputTextMapperProvider = inputTextMapperProvider;
  }

  @Override
  public NameParamsMapper get() {
    // Providers are read left to right, application first; a mismatch throws ClassCastException
    // here.
    return newInstance((Application) applicationProvider.get(), (InputTextParamsMapper) inputTextMapperProvider.get());
  }

  public static NameParamsMapper_Factory create(Provider applicationProvider,
      Provider inputTextMapperProvider) {
    return new NameParamsMapper_Factory(applicationProvider, inputTextMapperProvider);
  }

  public static NameParamsMapper newInstance(Application application,
      InputTextParamsMapper inputTextMapper) {
    return new NameParamsMapper(application, inputTextMapper);
  }
}
