package li.yapp.sdk.features.coupon.domain.usecase;

import Wa.DependencyProvider;

import Z9.ObjectFactory;

import pc.IoScheduler;

public final class CountdownUseCase_Factory implements ObjectFactory {
  public final DependencyProvider repositoryProvider;

  public CountdownUseCase_Factory(DependencyProvider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CountdownUseCase get() {
    // repositoryProvider must yield an IoScheduler. Any other type makes this cast throw
    // ClassCastException on each get().
    return newInstance((IoScheduler) repositoryProvider.get());
  }

  public static CountdownUseCase_Factory create(
      DependencyProvider repositoryProvider) {
    return new CountdownUseCase_Factory(repositoryProvider);
  }

  public static CountdownUseCase newInstance(IoScheduler repository) {
    return new CountdownUseCase(repository);
  }
}
