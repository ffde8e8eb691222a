/*
 * Supplies the Boolean from BookDetailViewModel_HiltModules.KeyModule.provide, boxing it on each
 * get. create returns the shared instance kept in BookDetailKeyProvideFactoryHolder instead of a
 * new object.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel;

import factory.ObjectFactory;

import holders.BookDetailKeyProvideFactoryHolder;

public final class BookDetailViewModel_HiltModules_KeyModule_ProvideFactory implements ObjectFactory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BookDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return BookDetailKeyProvideFactoryHolder.INSTANCE;
  }

  public static boolean provide() {
    return BookDetailViewModel_HiltModules.KeyModule.provide();
  }
}
