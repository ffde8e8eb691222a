package li.yapp.sdk.features.coupon.presentation.view;

/**
 * Injects YLCouponFragment; the application component implements it.
 */
public interface YLCouponFragment_GeneratedInjector {
  void injectYLCouponFragment(YLCouponFragment yLCouponFragment);
}
