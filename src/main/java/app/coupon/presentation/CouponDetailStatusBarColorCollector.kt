/*
 * Collects the detail view model's status bar background color flow and hands each value to a
 * StatusBarColorCollector for this fragment.
 */
package app.coupon.presentation

import li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment

/**
 * ステータスバー背景色を購読
 */
internal suspend fun YLCouponDetailFragment.CouponDetailStatusBarColorCollector() {
    detailViewModel().statusBarBackgroundColor.collect(StatusBarColorCollector(this, 1))
}
