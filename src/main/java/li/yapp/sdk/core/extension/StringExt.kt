package li.yapp.sdk.core.extension

/**
 * The string cut to [maxLength] characters, its last one replaced by "…" when it was cut.
 */
fun String.ellipsize(maxLength: Int): String =
    if (length <= maxLength) this else take(maxLength - 1) + "…"
