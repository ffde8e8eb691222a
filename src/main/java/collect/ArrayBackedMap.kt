package collect

import com.google.common.collect.ImmutableMap

/**
 * Builds Guava's immutable map from an array of alternating keys and values (Guava's own
 * array-backed factory is not public, so this goes through its builder).
 */
object ArrayBackedMap {
    /**
     * The map of the first n pairs of alternatingKeysAndValues, in their order. A duplicate key
     * throws IllegalArgumentException.
     */
    @JvmStatic
    fun create(
        n: Int,
        alternatingKeysAndValues: Array<Any?>,
        builder: ImmutableMap.Builder<Any, Any>?,
    ): ImmutableMap<Any, Any> {
        val entries = builder ?: ImmutableMap.builderWithExpectedSize(n)
        for (i in 0 until n) {
            entries.put(alternatingKeysAndValues[2 * i]!!, alternatingKeysAndValues[2 * i + 1]!!)
        }
        return entries.buildOrThrow()
    }
}
