/*
 * Holds one YLBarcodeReaderViewModel_HiltModules_KeyModule_ProvideFactory, created at class
 * initialization and shared through a static final field.
 */
package app.barcode2;

import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderViewModel_HiltModules_KeyModule_ProvideFactory;

public abstract class BarcodeReaderViewModelKeys {
    public static final YLBarcodeReaderViewModel_HiltModules_KeyModule_ProvideFactory factory = new YLBarcodeReaderViewModel_HiltModules_KeyModule_ProvideFactory();
}
