/*
 * Collects the fragment's go-back flow with a GoBackFlowCollector, only while its view lifecycle
 * is at least STARTED.
 */
package li.yapp.sdk.features.webview.presentation.view

import androidx.lifecycle.flowWithLifecycle

class CollectGoBackFlow {
    suspend operator fun invoke(owner: YLCustomDetailFragment) {
        owner.enableGoBackFlow
            .flowWithLifecycle(owner.viewLifecycleOwner.lifecycle)
            .collect(GoBackFlowCollector(owner))
    }
}
