package li.yapp.sdk.features.coupon.domain.usecase;

import Wa.DependencyProvider;

import Z9.ObjectFactory;

import android.app.Application;

import li.yapp.sdk.features.coupon.data.YLCouponRepository;

/**
 * Every get() reads both providers again and builds a new YLCouponUseCase. Any caching is the
 * providers' job.
 */
public final class YLCouponUseCase_Factory implements ObjectFactory {
  public final DependencyProvider applicationProvider;

  public final DependencyProvider repositoryProvider;

  public YLCouponUseCase_Factory(DependencyProvider applicationProvider,
      DependencyProvider repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public YLCouponUseCase get() {
    // The application provider is read before the repository provider. A wrong provider type
    // throws ClassCastException here.
    return newInstance((Application) applicationProvider.get(),
        (YLCouponRepository) repositoryProvider.get());
  }

  public static YLCouponUseCase_Factory create(
      DependencyProvider applicationProvider,
      DependencyProvider repositoryProvider) {
    return new YLCouponUseCase_Factory(applicationProvider, repositoryProvider);
  }

  public static YLCouponUseCase newInstance(Application application, YLCouponRepository repository) {
    return new YLCouponUseCase(application, repository);
  }
}
