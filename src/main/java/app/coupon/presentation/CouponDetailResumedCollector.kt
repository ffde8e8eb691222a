package app.coupon.presentation

import li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment

/**
 * While the coupon's detail is resumed: shows the time left of a used coupon with a use time limit,
 * second by second.
 */
internal suspend fun YLCouponDetailFragment.CouponDetailResumedCollector() {
    detailViewModel().countdown.collect { showCountdown(it) }
}
