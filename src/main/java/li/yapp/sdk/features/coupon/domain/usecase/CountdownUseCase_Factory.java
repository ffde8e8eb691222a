/*
 * Supplies CountdownUseCase objects to the injection graph: create() wraps one provider, and each
 * get() asks that provider for a value, casts it to CoroutineDispatcher and hands it to
 * newInstance, which calls the constructor.
 */
package li.yapp.sdk.features.coupon.domain.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CountdownUseCase_Factory implements Factory {
  public final Provider repositoryProvider;

  public CountdownUseCase_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CountdownUseCase get() {
    // repositoryProvider must yield an CoroutineDispatcher. Any other type makes this cast throw
    // ClassCastException on each get().
    return newInstance((CoroutineDispatcher) repositoryProvider.get());
  }

  public static CountdownUseCase_Factory create(
      Provider repositoryProvider) {
    return new CountdownUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds the use case directly from a dispatcher, without going through a provider.
   */
  public static CountdownUseCase newInstance(CoroutineDispatcher repository) {
    return new CountdownUseCase(repository);
  }
}
