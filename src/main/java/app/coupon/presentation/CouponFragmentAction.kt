/*
 * Wraps a coupon fragment and an action code into a callback with no arguments that reloads,
 * clears the error and reloads, or goes back.
 */
package app.coupon.presentation

import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.features.coupon.presentation.view.YLCouponFragment

/**
 * [YLCouponFragment] の再読み込み・戻る操作
 */
class CouponFragmentAction(
    private val fragment: YLCouponFragment,
    val action: Int
) : () -> Unit {

    override fun invoke() {
        // 0 only reloads, 1 hides the error view before reloading, and any other code, such as 2,
        // goes back; a detached fragment has no activity, so back does nothing.
        when (action) {
            0 -> fragment.reloadData()
            1 -> {
                fragment.hideErrorView()
                fragment.reloadData()
            }
            else -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
