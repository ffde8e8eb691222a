package li.yapp.sdk.core.domain.util

/**
 * A value read from the server, with whether it came from the HTTP cache rather than the network
 * (and the error that made the network fail, when known).
 */
data class Cacheable<out T>(private val value: T, val isCache: Boolean, val exception: Throwable? = null) {

    fun get(): T = value

    /**
     * The value changed by [transform], keeping where it came from.
     */
    fun <R> map(transform: (T) -> R): Cacheable<R> = Cacheable(transform(value), isCache, exception)

    companion object {
        /**
         * Wraps a value that did not come from the cache.
         */
        fun <T> valueOf(value: T): Cacheable<T> = Cacheable(value, false)
    }
}
