package li.yapp.sdk.features.coupon.domain;

import Wa.DependencyProvider;

import Z9.ObjectFactory;

import android.content.Context;

/**
 * Each get() builds a new YLCouponManager from the context that contextProvider returns. Nothing
 * is cached here.
 */
public final class YLCouponManager_Factory implements ObjectFactory {
  public final DependencyProvider contextProvider;

  public YLCouponManager_Factory(DependencyProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public YLCouponManager get() {
    return newInstance((Context) contextProvider.get());
  }

  public static YLCouponManager_Factory create(DependencyProvider contextProvider) {
    return new YLCouponManager_Factory(contextProvider);
  }

  public static YLCouponManager newInstance(Context context) {
    return new YLCouponManager(context);
  }
}
