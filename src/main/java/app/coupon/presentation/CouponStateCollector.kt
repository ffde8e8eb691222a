/*
 * Collects the coupon view model's state flow and passes each state to a CouponStateHandler bound
 * to this fragment.
 */
package app.coupon.presentation

import li.yapp.sdk.features.coupon.presentation.view.CouponStateHandler
import li.yapp.sdk.features.coupon.presentation.view.YLCouponFragment

/**
 * ViewModel の状態を購読
 */
internal suspend fun YLCouponFragment.CouponStateCollector() {
    couponViewModel().state.collect(CouponStateHandler(this))
}
