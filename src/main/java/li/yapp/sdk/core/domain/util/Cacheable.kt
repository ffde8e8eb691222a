package li.yapp.sdk.core.domain.util

/**
 * A value read from the server, with whether it came from the HTTP cache rather than the network.
 */
data class Cacheable<out T>(private val value: T, val isCache: Boolean) {

    fun get(): T = value

    companion object {
        /**
         * Wraps a value that did not come from the cache.
         */
        fun <T> valueOf(value: T): Cacheable<T> = Cacheable(value, false)
    }
}
