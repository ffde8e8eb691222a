/*
 * Builds YLCouponManager instances for dependency injection: get() takes a Context from the stored
 * provider and passes it to newInstance, while create() and newInstance let callers build the
 * factory or the manager directly.
 */
package li.yapp.sdk.features.coupon.domain;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

public final class YLCouponManager_Factory implements Factory {
  public final Provider contextProvider;

  public YLCouponManager_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public YLCouponManager get() {
    return newInstance((Context) contextProvider.get());
  }

  public static YLCouponManager_Factory create(Provider contextProvider) {
    return new YLCouponManager_Factory(contextProvider);
  }

  public static YLCouponManager newInstance(Context context) {
    return new YLCouponManager(context);
  }
}
