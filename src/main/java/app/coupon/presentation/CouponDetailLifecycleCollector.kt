/*
 * Runs the fragment's status bar color collection each time it reaches RESUMED and cancels it when
 * it leaves that state.
 */
package app.coupon.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment

/**
 * 画面Lifecycleがresumedになったタイミングの処理
 */
internal suspend fun YLCouponDetailFragment.CouponDetailLifecycleCollector() {
    // This call suspends until the lifecycle is destroyed, so it needs its own coroutine.
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        CouponDetailStatusBarColorCollector()
    }
}
