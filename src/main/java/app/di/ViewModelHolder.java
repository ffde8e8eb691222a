/*
 * Keeps one factory instance in a static final field, created once when the class is first loaded.
 */
package app.di;

import li.yapp.sdk.features.ar.presentation.viewmodel.YLARCoreAugmentedImageViewModel_HiltModules_KeyModule_ProvideFactory;

public abstract class ViewModelHolder {

    public static final YLARCoreAugmentedImageViewModel_HiltModules_KeyModule_ProvideFactory factory =
            new YLARCoreAugmentedImageViewModel_HiltModules_KeyModule_ProvideFactory();

}
