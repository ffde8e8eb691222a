/*
 * Sends each networkWarning value from the view model to a NetworkWarningHandler built from the
 * fragment and root view.
 */
package atom.coroutines

import android.view.View

import li.yapp.sdk.features.atom.presentation.view.AtomFragment

suspend fun collectNetworkWarning(fragment: AtomFragment, rootView: View) {
    fragment.viewModel.networkWarning.collect(NetworkWarningHandler(fragment, rootView))
}
