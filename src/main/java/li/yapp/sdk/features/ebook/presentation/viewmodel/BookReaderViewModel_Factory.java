/*
 * Builds BookReaderViewModel objects from an Application and a BookReaderUseCase, both taken from
 * providers, plus a YLBookData passed in on each call. get reads both providers every time, and
 * newInstance constructs a new view model; create wraps the two providers.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel;

import javax.inject.Provider;

import android.app.Application;

import li.yapp.sdk.features.ebook.domain.entity.YLBookData;
import li.yapp.sdk.features.ebook.domain.usecase.BookReaderUseCase;

public final class BookReaderViewModel_Factory {
  public final Provider<Application> applicationProvider;

  public final Provider<BookReaderUseCase> useCaseProvider;

  public BookReaderViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BookReaderUseCase> useCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public BookReaderViewModel get(YLBookData bookData) {
    return newInstance(applicationProvider.get(), useCaseProvider.get(), bookData);
  }

  public static BookReaderViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<BookReaderUseCase> useCaseProvider) {
    return new BookReaderViewModel_Factory(applicationProvider, useCaseProvider);
  }

  public static BookReaderViewModel newInstance(Application application, BookReaderUseCase useCase,
      YLBookData bookData) {
    // The book data is the only argument get takes, yet it comes last here, because the argument
    // order follows the view model constructor.
    return new BookReaderViewModel(application, useCase, bookData);
  }
}
