/*
 * Holds one shared instance of the generated Hilt key-module provider factory for the welcome
 * activity view model, created when the class initializes.
 */
package welcome;

import li.yapp.sdk.features.introduction.presentation.viewmodel.WelcomeActivityViewModel_HiltModules_KeyModule_ProvideFactory;

public abstract class WelcomeActivityViewModelFactoryHolder {
    public static final WelcomeActivityViewModel_HiltModules_KeyModule_ProvideFactory factory = new WelcomeActivityViewModel_HiltModules_KeyModule_ProvideFactory();
}
