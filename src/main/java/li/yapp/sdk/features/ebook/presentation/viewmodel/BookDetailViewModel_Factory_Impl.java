package li.yapp.sdk.features.ebook.presentation.viewmodel;

import provision.DependencyProvider;

import factory.InstanceFactory;
import factory.ObjectFactory;

public final class BookDetailViewModel_Factory_Impl implements BookDetailViewModel.Factory {
  public final BookDetailViewModel_Factory delegateFactory;

  public BookDetailViewModel_Factory_Impl(BookDetailViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BookDetailViewModel create(String bookId, String bookTitle) {
    return delegateFactory.get(bookId, bookTitle);
  }

  public static DependencyProvider<BookDetailViewModel.Factory> create(
      BookDetailViewModel_Factory delegateFactory) {
    // Wraps one Impl in an InstanceFactory, so every lookup returns that same Impl.
    // createFactoryProvider below builds the same thing under another return type.
    return new InstanceFactory<>(new BookDetailViewModel_Factory_Impl(delegateFactory));
  }

  public static ObjectFactory<BookDetailViewModel.Factory> createFactoryProvider(
      BookDetailViewModel_Factory delegateFactory) {
    return new InstanceFactory<>(new BookDetailViewModel_Factory_Impl(delegateFactory));
  }
}
