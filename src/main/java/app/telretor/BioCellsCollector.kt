package app.telretor

import li.yapp.sdk.features.telretor.YLBioFragment
import li.yapp.sdk.features.telretor.YLBioViewModel

/**
 * Feeds the view model's cells into the fragment's adapter.
 */
internal class BioCellsCollector(
    private val fragment: YLBioFragment,
    private val model: YLBioViewModel,
) {
    /**
     * Suspends for as long as the cells flow keeps emitting. Each list goes through index 0 of
     * BioFragmentCollector.
     */
    suspend fun collectCells() {
        model.cells.collect(BioFragmentCollector(fragment, 0))
    }
}
