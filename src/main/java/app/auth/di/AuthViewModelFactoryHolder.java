/*
 * Holds one shared provide-factory instance, created once when the class initializes and exposed
 * through a public static field.
 */
package app.auth.di;

import li.yapp.sdk.features.auth.presentation.viewmodel.YLAuthViewModel_HiltModules_KeyModule_ProvideFactory;

public abstract class AuthViewModelFactoryHolder {

    public static final YLAuthViewModel_HiltModules_KeyModule_ProvideFactory factory = new YLAuthViewModel_HiltModules_KeyModule_ProvideFactory();
}
