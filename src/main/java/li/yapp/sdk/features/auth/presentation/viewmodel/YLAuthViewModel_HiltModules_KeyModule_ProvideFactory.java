package li.yapp.sdk.features.auth.presentation.viewmodel;

import app.auth.di.AuthViewModelFactoryHolder;
import dagger.internal.Factory;

/**
 * The key of YLAuthViewModel in the view-model map, in the style of Hilt's generated key module.
 */
public final class YLAuthViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static YLAuthViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return AuthViewModelFactoryHolder.factory;
  }

  public static boolean provide() {
    return true;
  }
}
