/*
 * Supplies the Boolean from PdfJsReaderViewModel_HiltModules.KeyModule.provide, boxing it on each
 * get. create returns the instance kept in PdfJsReaderKeyProvideFactoryHolder.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel;

import factory.ObjectFactory;

import holders.PdfJsReaderKeyProvideFactoryHolder;

public final class PdfJsReaderViewModel_HiltModules_KeyModule_ProvideFactory implements ObjectFactory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PdfJsReaderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return PdfJsReaderKeyProvideFactoryHolder.INSTANCE;
  }

  public static boolean provide() {
    return PdfJsReaderViewModel_HiltModules.KeyModule.provide();
  }
}
