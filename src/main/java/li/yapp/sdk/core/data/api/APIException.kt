/*
 * Sorts a Retrofit HttpException by status into a not-found, unauthorized or other server failure,
 * each keeping the error body's "detail" string.
 */
package li.yapp.sdk.core.data.api

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * A failure answer of the content server, with the "detail" of its error body.
 */
sealed class APIException(val detail: String?) : Exception(detail) {
    class NotFoundException(detail: String?) : APIException(detail)
    class UnauthorizedException(detail: String?) : APIException(detail)
    class ServerException(val code: Int, detail: String?) : APIException(detail)

    companion object {
        fun from(e: HttpException): APIException {
            // A body that cannot be read, or is not a JSON object, leaves detail null instead of
            // throwing.
            val detail = runCatching {
                JsonParser.parseString(e.response()?.errorBody()?.string().orEmpty()).asJsonObject.get("detail")?.asString
            }.getOrNull()
            // For example, status 500 gives ServerException(500, detail).
            return when (e.code()) {
                404 -> NotFoundException(detail)
                401 -> UnauthorizedException(detail)
                else -> ServerException(e.code(), detail)
            }
        }
    }
}
