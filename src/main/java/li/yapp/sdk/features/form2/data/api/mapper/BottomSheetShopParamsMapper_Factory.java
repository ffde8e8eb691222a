package li.yapp.sdk.features.form2.data.api.mapper;

import provider.DependencyProvider;

import factory.ObjectFactory;

import android.app.Application;

/**
 * Builds a BottomSheetShopParamsMapper that depends on a BottomSheetParamsMapper, so every get()
 * also requests a bottom-sheet mapper.
 */
public final class BottomSheetShopParamsMapper_Factory implements ObjectFactory {
  public final DependencyProvider applicationProvider;

  public final DependencyProvider bottomSheetMapperProvider;

  /**
   * Order matters: the application provider comes first, then the bottom-sheet mapper provider.
   * Both are DependencyProvider, so a swap is caught only by the casts in get().
   */
  public BottomSheetShopParamsMapper_Factory(DependencyProvider applicationProvider,
      DependencyProvider bottomSheetMapperProvider) {
    this.applicationProvider = applicationProvider;
    this.bottomSheetMapperProvider = bottomSheetMapperProvider;
  }

  @Override
  public BottomSheetShopParamsMapper get() {
    return newInstance((Application) applicationProvider.get(), (BottomSheetParamsMapper) bottomSheetMapperProvider.get());
  }

  public static BottomSheetShopParamsMapper_Factory create(DependencyProvider applicationProvider,
      DependencyProvider bottomSheetMapperProvider) {
    return new BottomSheetShopParamsMapper_Factory(applicationProvider, bottomSheetMapperProvider);
  }

  public static BottomSheetShopParamsMapper newInstance(Application application,
      BottomSheetParamsMapper bottomSheetMapper) {
    return new BottomSheetShopParamsMapper(application, bottomSheetMapper);
  }
}
