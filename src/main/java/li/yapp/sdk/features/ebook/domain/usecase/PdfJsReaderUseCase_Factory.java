package li.yapp.sdk.features.ebook.domain.usecase;

import provision.DependencyProvider;

import factory.ObjectFactory;

import li.yapp.sdk.features.ebook.data.repository.BookPdfJsReaderRepository;

public final class PdfJsReaderUseCase_Factory implements ObjectFactory<PdfJsReaderUseCase> {
  public final DependencyProvider<BookPdfJsReaderRepository> repositoryProvider;

  public PdfJsReaderUseCase_Factory(
      DependencyProvider<BookPdfJsReaderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PdfJsReaderUseCase get() {
    // A fresh PdfJsReaderUseCase on every call. The repository comes from the provider each time,
    // so any sharing is decided by the provider.
    return newInstance(repositoryProvider.get());
  }

  public static PdfJsReaderUseCase_Factory create(
      DependencyProvider<BookPdfJsReaderRepository> repositoryProvider) {
    return new PdfJsReaderUseCase_Factory(repositoryProvider);
  }

  public static PdfJsReaderUseCase newInstance(BookPdfJsReaderRepository repository) {
    return new PdfJsReaderUseCase(repository);
  }
}
