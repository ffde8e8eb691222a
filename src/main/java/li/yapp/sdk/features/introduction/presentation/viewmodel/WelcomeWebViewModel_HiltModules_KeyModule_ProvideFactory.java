package li.yapp.sdk.features.introduction.presentation.viewmodel;

import welcome.WelcomeWebViewModelFactoryHolder;
import dagger.internal.Factory;

/**
 * The key of WelcomeWebViewModel in the view-model map, in the style of Hilt's generated key module.
 */
public final class WelcomeWebViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WelcomeWebViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return WelcomeWebViewModelFactoryHolder.factory;
  }

  public static boolean provide() {
    return true;
  }
}
