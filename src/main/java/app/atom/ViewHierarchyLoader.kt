/*
 * Runs the view model's view hierarchy load, suspending until it returns.
 */
package app.atom

import li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel

internal class ViewHierarchyLoader(private val viewModel: AtomViewModel) {
    suspend operator fun invoke() {
        viewModel.loadViewHierarchy()
    }
}
