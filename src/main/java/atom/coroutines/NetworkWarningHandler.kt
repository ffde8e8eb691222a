package atom.coroutines

import android.view.View
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector
import li.yapp.sdk.R
import li.yapp.sdk.features.atom.presentation.view.AtomFragment

/**
 * Tells that the page shown is not the server's latest: a snackbar on [rootView] while the
 * fragment's view stands.
 */
class NetworkWarningHandler(private val fragment: AtomFragment, private val rootView: View) : FlowCollector<Unit?> {
    override suspend fun emit(value: Unit?) {
        if (fragment.view == null) return
        Snackbar.make(rootView, R.string.atom_network_warning, Snackbar.LENGTH_LONG).show()
    }
}
