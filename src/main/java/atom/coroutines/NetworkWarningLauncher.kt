/*
 * Collects network warnings only while the view lifecycle is at least STARTED, cancelling on stop
 * and restarting on start.
 */
package atom.coroutines

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import li.yapp.sdk.features.atom.presentation.view.AtomFragment

suspend fun launchNetworkWarning(fragment: AtomFragment, rootView: View) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectNetworkWarning(fragment, rootView)
    }
}
