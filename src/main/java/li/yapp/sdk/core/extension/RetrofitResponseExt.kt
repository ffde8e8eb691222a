package li.yapp.sdk.core.extension

import li.yapp.sdk.core.domain.util.Cacheable
import retrofit2.HttpException
import retrofit2.Response

/**
 * The body of a successful response, marked as cached when OkHttp answered it from its cache
 * without a network response. An unsuccessful response or an empty body throws HttpException.
 */
fun <T> Response<T>.cacheableData(): Cacheable<T> {
    val body = body()
    if (!isSuccessful || body == null) {
        throw HttpException(this)
    }
    val raw = raw()
    return Cacheable(body, raw.networkResponse == null && raw.cacheResponse != null)
}

/**
 * The body of a successful response; an unsuccessful response or an empty body throws
 * HttpException.
 */
fun <T> Response<T>.successBodyOrThrow(): T {
    val body = body()
    if (!isSuccessful || body == null) {
        throw HttpException(this)
    }
    return body
}
