package li.yapp.sdk.event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app's event buses: one screen posts, the screens that are shown listen.
 */
object EventSingleton {
    val usedCoupon = EventBus<YLCouponUsedEvent>()
    val reloadFragment = EventBus<YLReloadFragmentEvent>()

    class EventBus<T> {
        private val _events = MutableSharedFlow<T>(extraBufferCapacity = 16)
        val events: SharedFlow<T> = _events.asSharedFlow()

        fun post(event: T) {
            _events.tryEmit(event)
        }
    }
}
