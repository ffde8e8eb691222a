/*
 * Builds BookDetailUseCase objects for Dagger from a provider of BookDetailRepository. Each get
 * call asks the provider for one repository and passes it to newInstance, which constructs a new
 * use case every time; create is a static way to wrap a provider in a new factory.
 */
package li.yapp.sdk.features.ebook.domain.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;

import li.yapp.sdk.features.ebook.data.repository.BookDetailRepository;

public final class BookDetailUseCase_Factory implements Factory<BookDetailUseCase> {
  public final Provider<BookDetailRepository> repositoryProvider;

  public BookDetailUseCase_Factory(Provider<BookDetailRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BookDetailUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static BookDetailUseCase_Factory create(
      Provider<BookDetailRepository> repositoryProvider) {
    return new BookDetailUseCase_Factory(repositoryProvider);
  }

  public static BookDetailUseCase newInstance(BookDetailRepository repository) {
    return new BookDetailUseCase(repository);
  }
}
