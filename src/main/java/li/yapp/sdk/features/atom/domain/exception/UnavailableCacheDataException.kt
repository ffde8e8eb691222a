package li.yapp.sdk.features.atom.domain.exception

/**
 * The page could be read neither from the server nor from a cached copy.
 */
class UnavailableCacheDataException(cause: Throwable) : Exception(cause)
