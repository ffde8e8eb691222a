/*
 * Supplies the Boolean from BookReaderViewModel_HiltModules.KeyModule.provide, boxed on each get.
 * create returns the single instance held by BookReaderKeyProvideFactoryHolder.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel;

import factory.ObjectFactory;

import holders.BookReaderKeyProvideFactoryHolder;

public final class BookReaderViewModel_HiltModules_KeyModule_ProvideFactory implements ObjectFactory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BookReaderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return BookReaderKeyProvideFactoryHolder.INSTANCE;
  }

  public static boolean provide() {
    return BookReaderViewModel_HiltModules.KeyModule.provide();
  }
}
