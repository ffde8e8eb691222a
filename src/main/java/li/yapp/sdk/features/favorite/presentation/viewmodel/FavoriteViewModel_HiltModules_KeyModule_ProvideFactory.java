package li.yapp.sdk.features.favorite.presentation.viewmodel;

import factory.ObjectFactory;

import holder.ModuleInstanceHolder;

public final class FavoriteViewModel_HiltModules_KeyModule_ProvideFactory implements ObjectFactory {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FavoriteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so create() returns the single shared
    // ModuleInstanceHolder.INSTANCE.
    return ModuleInstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FavoriteViewModel_HiltModules.KeyModule.provide();
  }
}
