package li.yapp.sdk.core.data.api

/**
 * A failure of a call of the content server that is not an answer of the server.
 */
sealed class CustomAPIException(message: String?, cause: Throwable?) : Exception(message, cause) {
    /** The server could not be reached (offline, timeout, unreachable). */
    class NetworkException(cause: Throwable) : CustomAPIException(cause.message, cause)
}
