/*
 * Collects view actions only while the fragment itself, not its view, is RESUMED. Pausing cancels
 * the collection and resuming restarts it.
 */
package form2.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import li.yapp.sdk.features.form2.presentation.view.Form2InputPageFragment

suspend fun launchViewAction(fragment: Form2InputPageFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectViewAction(fragment)
    }
}
