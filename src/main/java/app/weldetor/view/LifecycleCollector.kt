/*
 * Runs an InsetsCollector for the fragment each time its lifecycle reaches STARTED;
 * repeatOnLifecycle cancels that collection below STARTED and suspends until the lifecycle is
 * destroyed.
 */
package app.weldetor.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.features.weldetor.presentation.view.YLScrollWeldetorFragment

class LifecycleCollector(val fragment: YLScrollWeldetorFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED, InsetsCollector(fragment))
    }
}
