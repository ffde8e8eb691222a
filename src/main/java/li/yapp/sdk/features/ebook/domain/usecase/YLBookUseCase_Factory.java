/*
 * Builds YLBookUseCase objects for Dagger. get takes one YLBookRepository from the stored provider
 * and passes it to newInstance, which constructs a new use case each time; create wraps a provider
 * in a new factory.
 */
package li.yapp.sdk.features.ebook.domain.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;

import li.yapp.sdk.features.ebook.data.repository.YLBookRepository;

public final class YLBookUseCase_Factory implements Factory<YLBookUseCase> {
  public final Provider<YLBookRepository> repositoryProvider;

  public YLBookUseCase_Factory(Provider<YLBookRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public YLBookUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static YLBookUseCase_Factory create(
      Provider<YLBookRepository> repositoryProvider) {
    return new YLBookUseCase_Factory(repositoryProvider);
  }

  public static YLBookUseCase newInstance(YLBookRepository repository) {
    return new YLBookUseCase(repository);
  }
}
