/*
 * Produces YLCouponDetailUseCase objects for dependency injection. The factory holds two
 * providers. Each get() asks both for a value, casts them to Application and
 * YLCouponDetailRepository, and passes them in that order to newInstance, which calls the
 * constructor. create() is the static way to build the factory.
 */
package li.yapp.sdk.features.coupon.domain.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Application;

import li.yapp.sdk.features.coupon.data.YLCouponDetailRepository;

public final class YLCouponDetailUseCase_Factory implements Factory {
  public final Provider applicationProvider;

  public final Provider repositoryProvider;

  public YLCouponDetailUseCase_Factory(Provider applicationProvider,
      Provider repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public YLCouponDetailUseCase get() {
    // Both providers are queried on every call, so whether instances are shared is decided by the
    // providers, not here.
    return newInstance((Application) applicationProvider.get(),
        (YLCouponDetailRepository) repositoryProvider.get());
  }

  public static YLCouponDetailUseCase_Factory create(
      Provider applicationProvider,
      Provider repositoryProvider) {
    return new YLCouponDetailUseCase_Factory(applicationProvider, repositoryProvider);
  }

  public static YLCouponDetailUseCase newInstance(Application application,
      YLCouponDetailRepository repository) {
    return new YLCouponDetailUseCase(application, repository);
  }
}
