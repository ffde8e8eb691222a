/*
 * Ties collectContentsFullHeight to the view lifecycle, so it runs while that lifecycle is at
 * least STARTED, is cancelled on stop and restarts on start.
 */
package atom.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import li.yapp.sdk.core.presentation.view.dialog.FragmentPopupDialog
import li.yapp.sdk.features.atom.presentation.view.AtomFragment

/**
 * repeatOnLifecycle suspends until the view lifecycle is destroyed, so callers need a coroutine of
 * their own for this call.
 */
suspend fun launchContentsFullHeight(fragment: AtomFragment, dialog: FragmentPopupDialog) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectContentsFullHeight(fragment, dialog)
    }
}
