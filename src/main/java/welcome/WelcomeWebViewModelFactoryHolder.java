/*
 * Holds one shared instance of the generated Hilt key-module provider factory for the welcome web
 * view model, created at class initialization.
 */
package welcome;

import li.yapp.sdk.features.introduction.presentation.viewmodel.WelcomeWebViewModel_HiltModules_KeyModule_ProvideFactory;

public abstract class WelcomeWebViewModelFactoryHolder {
    public static final WelcomeWebViewModel_HiltModules_KeyModule_ProvideFactory factory = new WelcomeWebViewModel_HiltModules_KeyModule_ProvideFactory();
}
