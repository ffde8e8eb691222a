package li.yapp.sdk.features.form2.data.api.mapper;

import provider.DependencyProvider;

import factory.ObjectFactory;

import android.app.Application;

/**
 * Each get() returns a new BottomSheetParamsMapper over the Application from applicationProvider.
 */
public final class BottomSheetParamsMapper_Factory implements ObjectFactory {
  public final DependencyProvider applicationProvider;

  public BottomSheetParamsMapper_Factory(DependencyProvider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BottomSheetParamsMapper get() {
    // Throws ClassCastException if the provider yields anything but an Application.
    return newInstance((Application) applicationProvider.get());
  }

  public static BottomSheetParamsMapper_Factory create(DependencyProvider applicationProvider) {
    return new BottomSheetParamsMapper_Factory(applicationProvider);
  }

  public static BottomSheetParamsMapper newInstance(Application application) {
    return new BottomSheetParamsMapper(application);
  }
}
