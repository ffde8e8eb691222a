package li.yapp.sdk.core.presentation.extension

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Wraps an activity's OnBackPressedDispatcher and publishes whether any callback added through
 * it is enabled, so a navigation bar can show its back button then.
 */
class ObservableBackPressedDispatcher(private val dispatcher: OnBackPressedDispatcher) {

    private val callbacks = mutableListOf<Callback>()

    private val mutableHasEnabledCallbacks = MutableStateFlow(false)
    val hasEnabledCallbacks: StateFlow<Boolean> = mutableHasEnabledCallbacks

    /**
     * A back callback whose enabled state and removal are reported to this dispatcher.
     */
    inner class Callback(enabled: Boolean, private val onBackPressed: () -> Unit) {
        internal val callback = object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() = onBackPressed()
        }

        var isEnabled: Boolean
            get() = callback.isEnabled
            set(value) {
                callback.isEnabled = value
                update()
            }

        fun remove() {
            callbacks.remove(this)
            callback.remove()
            update()
        }
    }

    fun createCallback(enabled: Boolean, onBackPressed: () -> Unit): Callback = Callback(enabled, onBackPressed)

    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: Callback) {
        callbacks.add(onBackPressedCallback)
        dispatcher.addCallback(owner, onBackPressedCallback.callback)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                onBackPressedCallback.remove()
            }
        })
        update()
    }

    /**
     * Registers the callback again without an owner, which makes it the last registered one and
     * so the first the dispatcher asks.
     */
    fun onCallbackLastRegistered(callback: Callback) {
        callbacks.remove(callback)
        callbacks.add(callback)
        dispatcher.addCallback(callback.callback)
        update()
    }

    private fun update() {
        mutableHasEnabledCallbacks.value = callbacks.any { it.isEnabled }
    }
}
