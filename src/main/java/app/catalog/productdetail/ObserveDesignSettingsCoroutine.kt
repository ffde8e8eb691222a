/*
 * Collects viewModel().designSettings into designSettingsCollector, suspending until the flow ends
 * or is cancelled.
 */
package app.catalog.productdetail

import li.yapp.sdk.features.catalog.presentation.view.YLProductDetailFragment

// デザイン設定を購読する
suspend fun YLProductDetailFragment.observeDesignSettings() {
    viewModel().designSettings.collect(designSettingsCollector)
}
