package app.coupon.presentation

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import li.yapp.sdk.event.YLCouponUsedEvent
import li.yapp.sdk.features.coupon.presentation.view.CouponUsedEventHandler
import li.yapp.sdk.features.coupon.presentation.view.YLCouponFragment

/**
 * Passes each coupon use to the coupon list, which marks the used coupon's rows.
 */
internal class UsedCouponEventHandler(
    private val fragment: YLCouponFragment,
    private val kind: Int
) : FlowCollector<YLCouponUsedEvent> {
    override suspend fun emit(value: YLCouponUsedEvent) {
        CouponUsedEventHandler(fragment, value, null).invoke(fragment.viewLifecycleOwner.lifecycleScope, null)
    }
}
