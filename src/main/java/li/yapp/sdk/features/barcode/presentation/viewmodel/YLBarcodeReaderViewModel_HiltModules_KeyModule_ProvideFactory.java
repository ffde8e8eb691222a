package li.yapp.sdk.features.barcode.presentation.viewmodel;

import app.barcode2.BarcodeReaderViewModelKeys;
import dagger.internal.Factory;

/**
 * The key of YLBarcodeReaderViewModel in the view-model map, in the style of Hilt's generated key module.
 */
public final class YLBarcodeReaderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static YLBarcodeReaderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return BarcodeReaderViewModelKeys.factory;
  }

  public static boolean provide() {
    return true;
  }
}
