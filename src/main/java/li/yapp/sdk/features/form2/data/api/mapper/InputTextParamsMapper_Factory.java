package li.yapp.sdk.features.form2.data.api.mapper;

import provider.DependencyProvider;

import factory.ObjectFactory;

import android.app.Application;

/**
 * Each get() returns a new InputTextParamsMapper over the Application from applicationProvider.
 */
public final class InputTextParamsMapper_Factory implements ObjectFactory {
  public final DependencyProvider applicationProvider;

  public InputTextParamsMapper_Factory(DependencyProvider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public InputTextParamsMapper get() {
    // Throws ClassCastException unless the provider yields an Application.
    return newInstance((Application) applicationProvider.get());
  }

  public static InputTextParamsMapper_Factory create(DependencyProvider applicationProvider) {
    return new InputTextParamsMapper_Factory(applicationProvider);
  }

  public static InputTextParamsMapper newInstance(Application application) {
    return new InputTextParamsMapper(application);
  }
}
