package li.yapp.sdk.features.webview.presentation.view

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns the screen's back handling (back in the page's history) on while the page can go back.
 */
class GoBackFlowCollector(private val owner: YLCustomDetailFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        owner.goBackCallback?.isEnabled = value
    }
}
