/*
 * Builds the FromLayoutInfoMapper that Form2Repository_Factory passes into each Form2Repository.
 * It depends on the Application and on eight field mappers: text, image, input text, bottom sheet,
 * bottom-sheet shop, date, address and name. Several of those mappers also depend on one another:
 * AddressParamsMapper takes the input text and bottom sheet mappers, NameParamsMapper the input
 * text mapper, and BottomSheetShopParamsMapper the bottom sheet mapper. So one get() may build the
 * same mapper type more than once unless the providers share instances.
 */
package li.yapp.sdk.features.form2.data.api.mapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

public final class FromLayoutInfoMapper_Factory implements Factory {
  public final Provider applicationProvider;

  public final Provider textMapperProvider;

  public final Provider imageMapperProvider;

  public final Provider inputTextMapperProvider;

  public final Provider bottomSheetMapperProvider;

  public final Provider bottomSheetShopMapperProvider;

  public final Provider dateMapperProvider;

  public final Provider addressMapperProvider;

  public final Provider nameMapperProvider;

  /**
   * All nine parameters share the type Provider, so the compiler cannot catch a
   * misplaced argument. Keep the order application, text, image, inputText, bottomSheet,
   * bottomSheetShop, date, address, name. Any swap shows up only as a ClassCastException in get().
   */
  public FromLayoutInfoMapper_Factory(Provider applicationProvider,
      Provider textMapperProvider, Provider imageMapperProvider,
      Provider inputTextMapperProvider, Provider bottomSheetMapperProvider,
      Provider bottomSheetShopMapperProvider, Provider dateMapperProvider,
      Provider addressMapperProvider, Provider nameMapperProvider) {
    // Fields are assigned in the same order as the parameters, and get() reads them in that order
    // too.
    this.applicationProvider = applicationProvider;
    this.textMapperProvider = textMapperProvider;
    this.imageMapperProvider = imageMapperProvider;
    this.inputTextMapperProvider = inputTextMapperProvider;
    this.bottomSheetMapperProvider = bottomSheetMapperProvider;
    this.bottomSheetShopMapperProvider = bottomSheetShopMapperProvider;
    this.dateMapperProvider = dateMapperProvider;
    this.addressMapperProvider = addressMapperProvider;
    this.nameMapperProvider = nameMapperProvider;
  }

  @Override
  public FromLayoutInfoMapper get() {
    // Arguments are evaluated left to right, so the nine providers are asked in declaration order.
    // Each cast is the only type check on its raw Provider, and the first mismatch throws
    // ClassCastException before later providers run.
    return newInstance((Application) applicationProvider.get(), (TextParamsMapper) textMapperProvider.get(), (ImageParamsMapper) imageMapperProvider.get(), (InputTextParamsMapper) inputTextMapperProvider.get(), (BottomSheetParamsMapper) bottomSheetMapperProvider.get(), (BottomSheetShopParamsMapper) bottomSheetShopMapperProvider.get(), (DateParamsMapper) dateMapperProvider.get(), (AddressParamsMapper) addressMapperProvider.get(), (NameParamsMapper) nameMapperProvider.get());
  }

  public static FromLayoutInfoMapper_Factory create(Provider applicationProvider,
      Provider textMapperProvider, Provider imageMapperProvider,
      Provider inputTextMapperProvider, Provider bottomSheetMapperProvider,
      Provider bottomSheetShopMapperProvider, Provider dateMapperProvider,
      Provider addressMapperProvider, Provider nameMapperProvider) {
    // Forwards all nine providers unchanged; an added dependency must be inserted at the same
    // position here, in the constructor and in get().
    return new FromLayoutInfoMapper_Factory(applicationProvider, textMapperProvider, imageMapperProvider, inputTextMapperProvider, bottomSheetMapperProvider, bottomSheetShopMapperProvider, dateMapperProvider, addressMapperProvider, nameMapperProvider);
  }

  public static FromLayoutInfoMapper newInstance(Application application,
      TextParamsMapper textMapper, ImageParamsMapper imageMapper,
      InputTextParamsMapper inputTextMapper, BottomSheetParamsMapper bottomSheetMapper,
      BottomSheetShopParamsMapper bottomSheetShopMapper, DateParamsMapper dateMapper,
      AddressParamsMapper addressMapper, NameParamsMapper nameMapper) {
    // Bypasses the providers entirely; callers must supply every mapper themselves, in the order
    // listed.
    return new FromLayoutInfoMapper(application, textMapper, imageMapper, inputTextMapper, bottomSheetMapper, bottomSheetShopMapper, dateMapper, addressMapper, nameMapper);
  }
}
