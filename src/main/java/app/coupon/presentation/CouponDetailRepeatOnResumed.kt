/*
 * Restarts the given fragment's resumed-state collector each time the fragment reaches RESUMED.
 */
package app.coupon.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment

/**
 * クーポン詳細の repeatOnLifecycle 処理
 */
internal suspend fun CouponDetailRepeatOnResumed(fragment: YLCouponDetailFragment) {
    // The block is cancelled when the lifecycle drops below RESUMED and relaunched on the next
    // resume.
    fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        fragment.CouponDetailResumedCollector()
    }
}
