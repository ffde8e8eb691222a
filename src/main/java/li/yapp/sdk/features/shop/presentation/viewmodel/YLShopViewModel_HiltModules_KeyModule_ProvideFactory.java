/*
 * Supplies the string key from YLShopViewModel_HiltModules.KeyModule through Dagger's Provider
 * interface. Both get() and provide() delegate to the module, and create() hands back one shared,
 * stateless factory instance.
 */
package li.yapp.sdk.features.shop.presentation.viewmodel;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class YLShopViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YLShopViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null key.
    return Preconditions.checkNotNullFromProvides(YLShopViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on first access, so the single instance is created lazily when
   * create() is first called.
   */
  public static final class InstanceHolder {
    public static final YLShopViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new YLShopViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
