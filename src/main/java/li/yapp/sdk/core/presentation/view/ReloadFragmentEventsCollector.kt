/*
 * Collects the shared reloadFragment event stream into a BioFragmentCollector built around the
 * fragment, suspending the caller while collection runs.
 */
package li.yapp.sdk.core.presentation.view

import app.telretor.BioFragmentCollector
import li.yapp.sdk.event.EventSingleton

internal class ReloadFragmentEventsCollector(
    private val fragment: YLBaseFragment
) {
    suspend fun collectReloadEvents() {
        EventSingleton.reloadFragment.events.collect(
            BioFragmentCollector(collector = fragment, lifecycleTag = 24)
        )
    }
}
