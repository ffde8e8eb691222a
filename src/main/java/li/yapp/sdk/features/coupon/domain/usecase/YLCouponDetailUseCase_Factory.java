package li.yapp.sdk.features.coupon.domain.usecase;

import Wa.DependencyProvider;

import Z9.ObjectFactory;

import android.app.Application;

import li.yapp.sdk.features.coupon.data.YLCouponDetailRepository;

/**
 * Every get() reads both providers again and builds a fresh YLCouponDetailUseCase, so scoping is
 * left to the providers.
 */
public final class YLCouponDetailUseCase_Factory implements ObjectFactory {
  public final DependencyProvider applicationProvider;

  public final DependencyProvider repositoryProvider;

  public YLCouponDetailUseCase_Factory(DependencyProvider applicationProvider,
      DependencyProvider repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public YLCouponDetailUseCase get() {
    // Arguments are evaluated left to right, so the application provider is read first. A provider
    // of the wrong type throws here.
    return newInstance((Application) applicationProvider.get(),
        (YLCouponDetailRepository) repositoryProvider.get());
  }

  public static YLCouponDetailUseCase_Factory create(
      DependencyProvider applicationProvider,
      DependencyProvider repositoryProvider) {
    return new YLCouponDetailUseCase_Factory(applicationProvider, repositoryProvider);
  }

  public static YLCouponDetailUseCase newInstance(Application application,
      YLCouponDetailRepository repository) {
    return new YLCouponDetailUseCase(application, repository);
  }
}
