/*
 * Builds BookDetailViewModel objects that need a book id and title supplied at run time. get pairs
 * those two strings with a use case from the stored provider, and newInstance constructs a new
 * view model. Because get takes arguments, this class does not implement Factory.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel;

import javax.inject.Provider;

import li.yapp.sdk.features.ebook.domain.usecase.BookDetailUseCase;

public final class BookDetailViewModel_Factory {
  public final Provider<BookDetailUseCase> useCaseProvider;

  public BookDetailViewModel_Factory(Provider<BookDetailUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public BookDetailViewModel get(String bookId, String bookTitle) {
    return newInstance(bookId, bookTitle, useCaseProvider.get());
  }

  public static BookDetailViewModel_Factory create(
      Provider<BookDetailUseCase> useCaseProvider) {
    return new BookDetailViewModel_Factory(useCaseProvider);
  }

  public static BookDetailViewModel newInstance(String bookId, String bookTitle,
      BookDetailUseCase useCase) {
    return new BookDetailViewModel(bookId, bookTitle, useCase);
  }
}
