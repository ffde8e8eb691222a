package li.yapp.sdk.features.ebook.presentation.viewmodel;

import provision.DependencyProvider;

import android.app.Application;

import li.yapp.sdk.features.ebook.domain.entity.YLBookData;
import li.yapp.sdk.features.ebook.domain.usecase.BookReaderUseCase;

public final class BookReaderViewModel_Factory {
  public final DependencyProvider<Application> applicationProvider;

  public final DependencyProvider<BookReaderUseCase> useCaseProvider;

  public BookReaderViewModel_Factory(DependencyProvider<Application> applicationProvider,
      DependencyProvider<BookReaderUseCase> useCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
  }

  /**
   * bookData is given by the caller, while application and use case are fetched from their
   * providers on each call, so each call yields a new view model.
   */
  public BookReaderViewModel get(YLBookData bookData) {
    return newInstance(applicationProvider.get(), useCaseProvider.get(), bookData);
  }

  public static BookReaderViewModel_Factory create(
      DependencyProvider<Application> applicationProvider,
      DependencyProvider<BookReaderUseCase> useCaseProvider) {
    return new BookReaderViewModel_Factory(applicationProvider, useCaseProvider);
  }

  public static BookReaderViewModel newInstance(Application application, BookReaderUseCase useCase,
      YLBookData bookData) {
    return new BookReaderViewModel(application, useCase, bookData);
  }
}
