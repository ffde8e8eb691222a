/*
 * Gives each ComponentActivity one ObservableBackPressedDispatcher that wraps its
 * onBackPressedDispatcher. The dispatcher is created on first access and cached until the
 * activity's lifecycle reaches onDestroy.
 */
package li.yapp.sdk.core.presentation.extension

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap

/**
 * Weak keys keep the cache from holding an activity in memory on their own.
 */
private val dispatcherCache = WeakHashMap<ComponentActivity, ObservableBackPressedDispatcher>()
val ComponentActivity.observableBackPressedDispatcher: ObservableBackPressedDispatcher
    get() {
        var dispatcher = dispatcherCache[this]
        if (dispatcher == null) {
            val lifecycleObserver = object: DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    dispatcherCache.remove(this@observableBackPressedDispatcher)
                }
            }
            // The observer is registered only when a dispatcher is created, so each cache entry
            // has one observer. Access after destruction creates a fresh pair.
            lifecycle.addObserver(lifecycleObserver)
            dispatcher = ObservableBackPressedDispatcher(onBackPressedDispatcher)
            dispatcherCache[this] = dispatcher
        }
        return dispatcher
    }
