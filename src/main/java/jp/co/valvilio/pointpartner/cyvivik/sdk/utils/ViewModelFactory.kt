/*
 * Supplies view models that need constructor dependencies and a SavedStateHandle.
 * AbstractSavedStateViewModelFactory builds the handle from the owner's saved state and
 * defaultArgs, and then calls create.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.utils

import app.cyvivik.viewmodel.BarcodeViewModel

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import androidx.lifecycle.SavedStateHandle

class ViewModelFactory(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val application: Application,
    private val networkMonitor: NetworkMonitor,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(
    owner,
    defaultArgs
) {
    /**
     * Ignores key and modelClass and always constructs a BarcodeViewModel, handing it the shared
     * helper, application, network monitor and handle, then casts it to T.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = BarcodeViewModel(sharedPreferenceHelper, application, networkMonitor, handle) as T
}
