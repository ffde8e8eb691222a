package li.yapp.sdk.features.introduction.presentation.viewmodel;

import welcome.WelcomeActivityViewModelFactoryHolder;
import dagger.internal.Factory;

/**
 * The key of WelcomeActivityViewModel in the view-model map, in the style of Hilt's generated key module.
 */
public final class WelcomeActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WelcomeActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return WelcomeActivityViewModelFactoryHolder.factory;
  }

  public static boolean provide() {
    return true;
  }
}
