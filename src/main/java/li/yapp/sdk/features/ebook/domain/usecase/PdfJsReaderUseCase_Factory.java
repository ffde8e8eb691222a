/*
 * Builds PdfJsReaderUseCase objects for Dagger from a provider of BookPdfJsReaderRepository. get
 * asks the provider for a repository on each call, and newInstance wraps it in a newly constructed
 * use case; create offers the same wiring as a static call.
 */
package li.yapp.sdk.features.ebook.domain.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;

import li.yapp.sdk.features.ebook.data.repository.BookPdfJsReaderRepository;

public final class PdfJsReaderUseCase_Factory implements Factory<PdfJsReaderUseCase> {
  public final Provider<BookPdfJsReaderRepository> repositoryProvider;

  public PdfJsReaderUseCase_Factory(
      Provider<BookPdfJsReaderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PdfJsReaderUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static PdfJsReaderUseCase_Factory create(
      Provider<BookPdfJsReaderRepository> repositoryProvider) {
    return new PdfJsReaderUseCase_Factory(repositoryProvider);
  }

  public static PdfJsReaderUseCase newInstance(BookPdfJsReaderRepository repository) {
    return new PdfJsReaderUseCase(repository);
  }
}
