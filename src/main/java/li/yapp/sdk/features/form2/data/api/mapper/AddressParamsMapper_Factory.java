/*
 * Builds an AddressParamsMapper from the Application plus an InputTextParamsMapper and a
 * BottomSheetParamsMapper. The same mapper types are built by InputTextParamsMapper_Factory and
 * BottomSheetParamsMapper_Factory. Whether those instances are shared with other mappers depends
 * on the providers passed in.
 */
package li.yapp.sdk.features.form2.data.api.mapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

public final class AddressParamsMapper_Factory implements Factory {
  public final Provider applicationProvider;

  public final Provider inputTextMapperProvider;

  public final Provider bottomSheetMapperProvider;

  /**
   * All three parameters share the type Provider. Swapped arguments compile and only
   * fail as ClassCastException in get(), so keep this order.
   */
  public AddressParamsMapper_Factory(Provider applicationProvider,
      Provider inputTextMapperProvider,
      Provider bottomSheetMapperProvider) {
    this.applicationProvider = applicationProvider;
    this.inputTextMapperProvider = inputTextMapperProvider;
    this.bottomSheetMapperProvider = bottomSheetMapperProvider;
  }

  @Override
  public AddressParamsMapper get() {
    // Arguments are evaluated left to right, so the providers are asked in the order application,
    // input text, bottom sheet, and each call builds a new mapper.
    return newInstance((Application) applicationProvider.get(), (InputTextParamsMapper) inputTextMapperProvider.get(), (BottomSheetParamsMapper) bottomSheetMapperProvider.get());
  }

  public static AddressParamsMapper_Factory create(Provider applicationProvider,
      Provider inputTextMapperProvider,
      Provider bottomSheetMapperProvider) {
    // Passes the providers through in constructor order; keep create() and the constructor in step
    // when adding a dependency.
    return new AddressParamsMapper_Factory(applicationProvider, inputTextMapperProvider, bottomSheetMapperProvider);
  }

  public static AddressParamsMapper newInstance(Application application,
      InputTextParamsMapper inputTextMapper, BottomSheetParamsMapper bottomSheetMapper) {
    return new AddressParamsMapper(application, inputTextMapper, bottomSheetMapper);
  }
}
