/*
 * Produces YLCouponUseCase objects for dependency injection. get() asks the application and
 * repository providers for a value each, casts them to Application and YLCouponRepository, and
 * forwards them to newInstance. That method calls the constructor and can also be called alone
 * with ready-made arguments.
 */
package li.yapp.sdk.features.coupon.domain.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

import li.yapp.sdk.features.coupon.data.YLCouponRepository;

public final class YLCouponUseCase_Factory implements Factory {
  public final Provider applicationProvider;

  public final Provider repositoryProvider;

  public YLCouponUseCase_Factory(Provider applicationProvider,
      Provider repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public YLCouponUseCase get() {
    return newInstance((Application) applicationProvider.get(),
        (YLCouponRepository) repositoryProvider.get());
  }

  public static YLCouponUseCase_Factory create(
      Provider applicationProvider,
      Provider repositoryProvider) {
    return new YLCouponUseCase_Factory(applicationProvider, repositoryProvider);
  }

  public static YLCouponUseCase newInstance(Application application, YLCouponRepository repository) {
    return new YLCouponUseCase(application, repository);
  }
}
