/*
 * Collects the view model's cells into the fragment only while its lifecycle is at least STARTED.
 */
package app.telretor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import li.yapp.sdk.features.telretor.YLBioFragment
import li.yapp.sdk.features.telretor.YLBioViewModel

/**
 * Collects the cells while the fragment is at least started.
 */
internal class BioStartCollector(
    private val fragment: YLBioFragment,
    private val model: YLBioViewModel,
) {
    suspend fun startCollecting() {
        val repeatOnState = Lifecycle.State.STARTED
        // repeatOnLifecycle cancels the collection when the fragment drops below STARTED and
        // starts a fresh one each time it returns. It suspends until the lifecycle is destroyed.
        fragment.repeatOnLifecycle(repeatOnState) {
            BioCellsCollector(fragment, model).collectCells()
        }
    }
}
