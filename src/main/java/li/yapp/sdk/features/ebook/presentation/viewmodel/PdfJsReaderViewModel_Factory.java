/*
 * Builds PdfJsReaderViewModel objects for Dagger from two providers, an Application and a
 * PdfJsReaderUseCase. No per-call argument is needed, so the class implements Factory and get
 * takes none. Each get reads both providers, and newInstance constructs a new view model; create
 * wraps the providers in a new factory.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

import li.yapp.sdk.features.ebook.domain.usecase.PdfJsReaderUseCase;

public final class PdfJsReaderViewModel_Factory implements Factory<PdfJsReaderViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<PdfJsReaderUseCase> useCaseProvider;

  public PdfJsReaderViewModel_Factory(Provider<Application> applicationProvider,
      Provider<PdfJsReaderUseCase> useCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public PdfJsReaderViewModel get() {
    return newInstance(applicationProvider.get(), useCaseProvider.get());
  }

  public static PdfJsReaderViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<PdfJsReaderUseCase> useCaseProvider) {
    return new PdfJsReaderViewModel_Factory(applicationProvider, useCaseProvider);
  }

  public static PdfJsReaderViewModel newInstance(Application application,
      PdfJsReaderUseCase useCase) {
    return new PdfJsReaderViewModel(application, useCase);
  }
}
