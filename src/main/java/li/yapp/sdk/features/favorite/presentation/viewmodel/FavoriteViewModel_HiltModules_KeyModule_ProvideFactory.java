/*
 * Supplies the boolean returned by FavoriteViewModel_HiltModules.KeyModule.provide(), boxed by
 * get().
 */
package li.yapp.sdk.features.favorite.presentation.viewmodel;

import dagger.internal.Factory;

public final class FavoriteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FavoriteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Each call returns the same instance, built when ModuleInstanceHolder is first loaded.
    return ModuleInstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FavoriteViewModel_HiltModules.KeyModule.provide();
  }

  private static final class ModuleInstanceHolder {
    /**
     * The JVM initializes the holder class once, on first use, so creation is lazy and happens
     * only once.
     */
    static final FavoriteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FavoriteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
