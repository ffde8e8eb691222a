/*
 * Builds a BottomSheetParamsMapper from the Application. get() reads the Provider on every call
 * and returns a new mapper; newInstance() takes the Application directly.
 */
package li.yapp.sdk.features.form2.data.api.mapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

public final class BottomSheetParamsMapper_Factory implements Factory {
  public final Provider applicationProvider;

  public BottomSheetParamsMapper_Factory(Provider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BottomSheetParamsMapper get() {
    // The raw Provider returns Object; a provider bound to something other than Application fails
    // here with ClassCastException.
    return newInstance((Application) applicationProvider.get());
  }

  public static BottomSheetParamsMapper_Factory create(Provider applicationProvider) {
    return new BottomSheetParamsMapper_Factory(applicationProvider);
  }

  public static BottomSheetParamsMapper newInstance(Application application) {
    return new BottomSheetParamsMapper(application);
  }
}
