package collect

/**
 * Null checks for the entries of an immutable map, as Guava makes them (its own helper is not
 * public).
 */
object EntryChecks {
    @JvmStatic
    fun checkEntryNotNull(key: Any?, value: Any?) {
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        } else if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }
}
