/*
 * Builds an InputTextParamsMapper from the Application. AddressParamsMapper, NameParamsMapper and
 * FromLayoutInfoMapper also take an InputTextParamsMapper, and their factories obtain it through a
 * provider.
 */
package li.yapp.sdk.features.form2.data.api.mapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

public final class InputTextParamsMapper_Factory implements Factory {
  public final Provider applicationProvider;

  public InputTextParamsMapper_Factory(Provider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public InputTextParamsMapper get() {
    // Each call returns a new mapper; sharing across dependents happens only if the provider
    // itself caches.
    return newInstance((Application) applicationProvider.get());
  }

  public static InputTextParamsMapper_Factory create(Provider applicationProvider) {
    return new InputTextParamsMapper_Factory(applicationProvider);
  }

  public static InputTextParamsMapper newInstance(Application application) {
    return new InputTextParamsMapper(application);
  }
}
