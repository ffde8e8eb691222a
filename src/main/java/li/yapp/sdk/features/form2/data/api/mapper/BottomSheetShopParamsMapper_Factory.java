package li.yapp.sdk.features.form2.data.api.mapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

/**
 * Builds a BottomSheetShopParamsMapper that depends on a BottomSheetParamsMapper, so every get()
 * also requests a bottom-sheet mapper.
 */
public final class BottomSheetShopParamsMapper_Factory implements Factory {
  public final Provider applicationProvider;

  public final Provider bottomSheetMapperProvider;

  /**
   * Order matters: the application provider comes first, then the bottom-sheet mapper provider.
   * Both are Provider, so a swap is caught only by the casts in get().
   */
  public BottomSheetShopParamsMapper_Factory(Provider applicationProvider,
      Provider bottomSheetMapperProvider) {
    this.applicationProvider = applicationProvider;
    this.bottomSheetMapperProvider = bottomSheetMapperProvider;
  }

  @Override
  public BottomSheetShopParamsMapper get() {
    return newInstance((Application) applicationProvider.get(), (BottomSheetParamsMapper) bottomSheetMapperProvider.get());
  }

  public static BottomSheetShopParamsMapper_Factory create(Provider applicationProvider,
      Provider bottomSheetMapperProvider) {
    return new BottomSheetShopParamsMapper_Factory(applicationProvider, bottomSheetMapperProvider);
  }

  public static BottomSheetShopParamsMapper newInstance(Application application,
      BottomSheetParamsMapper bottomSheetMapper) {
    return new BottomSheetShopParamsMapper(application, bottomSheetMapper);
  }
}
