/*
 * Runs observeDesignSettings while the lifecycle is at least STARTED, cancelling it when the
 * lifecycle drops below that state and restarting it on return.
 */
package app.catalog.productdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import li.yapp.sdk.features.catalog.presentation.view.YLProductDetailFragment

// 画面表示中のみ監視
suspend fun YLProductDetailFragment.observeStartedState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) { this@observeStartedState.observeDesignSettings() }
}
