/*
 * Adapts BookDetailViewModel_Factory to the BookDetailViewModel.Factory interface: create(bookId,
 * bookTitle) forwards both strings to the delegate's get. Both static methods wrap one new adapter
 * in a Dagger InstanceFactory and differ only in the declared return type, Provider or Factory.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;
import dagger.internal.Factory;

public final class BookDetailViewModel_Factory_Impl implements BookDetailViewModel.Factory {
  public final BookDetailViewModel_Factory delegateFactory;

  public BookDetailViewModel_Factory_Impl(BookDetailViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BookDetailViewModel create(String bookId, String bookTitle) {
    return delegateFactory.get(bookId, bookTitle);
  }

  public static Provider<BookDetailViewModel.Factory> create(
      BookDetailViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new BookDetailViewModel_Factory_Impl(delegateFactory));
  }

  public static Factory<BookDetailViewModel.Factory> createFactoryProvider(
      BookDetailViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new BookDetailViewModel_Factory_Impl(delegateFactory));
  }
}
