package li.yapp.sdk.features.form2.data.api.mapper;

import provider.DependencyProvider;

import factory.ObjectFactory;

import android.app.Application;

/**
 * Each get() returns a new TextParamsMapper over the Application from applicationProvider.
 */
public final class TextParamsMapper_Factory implements ObjectFactory {
  public final DependencyProvider applicationProvider;

  public TextParamsMapper_Factory(DependencyProvider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TextParamsMapper get() {
    // Throws ClassCastException if the provider yields anything but an Application.
    return newInstance((Application) applicationProvider.get());
  }

  public static TextParamsMapper_Factory create(DependencyProvider applicationProvider) {
    return new TextParamsMapper_Factory(applicationProvider);
  }

  public static TextParamsMapper newInstance(Application application) {
    return new TextParamsMapper(application);
  }
}
