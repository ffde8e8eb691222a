/*
 * Implements BookReaderViewModel.ViewModelAssistedFactory by forwarding create(bookData) to
 * BookReaderViewModel_Factory.get, which adds the application and use case from its providers. The
 * static create and createFactoryProvider each wrap one new adapter in a Dagger InstanceFactory.
 * The returned provider hands out that one adapter, while each create call on the adapter makes a
 * new view model.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;
import dagger.internal.Factory;

import li.yapp.sdk.features.ebook.domain.entity.YLBookData;

public final class BookReaderViewModel_ViewModelAssistedFactory_Impl implements BookReaderViewModel.ViewModelAssistedFactory {
  public final BookReaderViewModel_Factory delegateFactory;

  public BookReaderViewModel_ViewModelAssistedFactory_Impl(BookReaderViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BookReaderViewModel create(YLBookData bookData) {
    return delegateFactory.get(bookData);
  }

  public static Provider<BookReaderViewModel.ViewModelAssistedFactory> create(
      BookReaderViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new BookReaderViewModel_ViewModelAssistedFactory_Impl(delegateFactory));
  }

  public static Factory<BookReaderViewModel.ViewModelAssistedFactory> createFactoryProvider(
      BookReaderViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new BookReaderViewModel_ViewModelAssistedFactory_Impl(delegateFactory));
  }
}
