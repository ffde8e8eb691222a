package li.yapp.sdk

/**
 * The content server has no active design for this app (it answers the layout request with 404).
 */
class ApplicationDesignNotActiveException(cause: Throwable? = null) : Exception(cause)
