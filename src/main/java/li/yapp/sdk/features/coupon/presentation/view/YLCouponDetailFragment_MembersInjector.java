/*
 * Injects fields into YLCouponDetailFragment. injectMembers takes a Gson from one provider and
 * passes it to the base fragment's injector, then takes a Router and assigns it to the fragment's
 * router field. The Object overload casts and delegates, so passing any other type throws
 * ClassCastException.
 */
package li.yapp.sdk.features.coupon.presentation.view;

import com.google.gson.Gson;

import li.yapp.sdk.core.presentation.Router;
import li.yapp.sdk.core.presentation.view.YLBaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YLCouponDetailFragment_MembersInjector implements MembersInjector {
  public final Provider gsonProvider;

  public final Provider routerProvider;

  public YLCouponDetailFragment_MembersInjector(Provider gsonProvider,
      Provider routerProvider) {
    this.gsonProvider = gsonProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector create(
      Provider gsonProvider, Provider routerProvider) {
    return new YLCouponDetailFragment_MembersInjector(gsonProvider, routerProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((YLCouponDetailFragment) instance);
  }

  public void injectMembers(YLCouponDetailFragment instance) {
    YLBaseFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
    injectRouter(instance, (Router) routerProvider.get());
  }

  /**
   * Writes the field directly, storing whatever router is passed, null included.
   */
  public static void injectRouter(YLCouponDetailFragment instance, Router router) {
    instance.router = router;
  }
}
