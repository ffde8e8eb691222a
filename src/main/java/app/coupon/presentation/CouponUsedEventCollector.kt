/*
 * Collects coupon-used events from the shared EventSingleton stream and passes each one to a
 * UsedCouponEventHandler for this fragment.
 */
package app.coupon.presentation

import li.yapp.sdk.event.EventSingleton
import li.yapp.sdk.features.coupon.presentation.view.YLCouponFragment

/**
 * クーポン利用イベントを購読
 */
internal suspend fun YLCouponFragment.CouponUsedEventCollector() {
    EventSingleton.usedCoupon.events.collect(UsedCouponEventHandler(this, 0))
}
