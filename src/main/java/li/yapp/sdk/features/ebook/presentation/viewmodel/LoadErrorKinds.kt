package li.yapp.sdk.features.ebook.presentation.viewmodel

import java.io.IOException
import retrofit2.HttpException

/** The server answered with an error. */
internal val Throwable.isApiError: Boolean get() = this is HttpException && code() != HTTP_GATEWAY_TIMEOUT

/** OkHttp's answer when a cached response was asked for and none could be used. */
internal val Throwable.isCacheError: Boolean get() = this is HttpException && code() == HTTP_GATEWAY_TIMEOUT

/** The server could not be reached. */
internal val Throwable.isNetworkError: Boolean get() = this is IOException

private const val HTTP_GATEWAY_TIMEOUT = 504
