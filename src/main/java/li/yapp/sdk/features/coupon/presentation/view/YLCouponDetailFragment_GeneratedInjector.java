package li.yapp.sdk.features.coupon.presentation.view;

/**
 * Injects YLCouponDetailFragment; the application component implements it.
 */
public interface YLCouponDetailFragment_GeneratedInjector {
  void injectYLCouponDetailFragment(YLCouponDetailFragment yLCouponDetailFragment);
}
