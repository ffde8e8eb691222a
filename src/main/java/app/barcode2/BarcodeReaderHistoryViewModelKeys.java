/*
 * Holds one YLBarcodeReaderHistoryViewModel_HiltModules_KeyModule_ProvideFactory in a static final
 * field, created once when the class is initialized and shared by every reader of that field.
 */
package app.barcode2;

import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderHistoryViewModel_HiltModules_KeyModule_ProvideFactory;

public abstract class BarcodeReaderHistoryViewModelKeys {
    public static final YLBarcodeReaderHistoryViewModel_HiltModules_KeyModule_ProvideFactory factory = new YLBarcodeReaderHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
}
