package li.yapp.sdk.features.barcode.presentation.viewmodel;

import app.barcode2.BarcodeReaderHistoryViewModelKeys;
import dagger.internal.Factory;

/**
 * The key of YLBarcodeReaderHistoryViewModel in the view-model map, in the style of Hilt's generated key module.
 */
public final class YLBarcodeReaderHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static YLBarcodeReaderHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return BarcodeReaderHistoryViewModelKeys.factory;
  }

  public static boolean provide() {
    return true;
  }
}
