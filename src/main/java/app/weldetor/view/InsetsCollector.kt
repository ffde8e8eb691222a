/*
 * Collects the fragment's activityInsets flow into a FragmentFlowCollector of kind 10, suspending
 * while the flow emits; the scope argument is unused.
 */
package app.weldetor.view

import app.collectors.FragmentFlowCollector
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.features.weldetor.presentation.view.YLScrollWeldetorFragment

class InsetsCollector(val fragment: YLScrollWeldetorFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.activityInsetsController.activityInsets.collect(FragmentFlowCollector(fragment, 10))
    }
}
