/*
 * Asks the service for a redirect's target and returns it as a Result rather than throwing. HTTP
 * errors become API exceptions, and I/O errors become network exceptions.
 */
package li.yapp.sdk.features.redirect.data

import android.net.Uri
import java.io.IOException
import li.yapp.sdk.core.data.api.APIException
import li.yapp.sdk.core.data.api.CustomAPIException
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.successBodyOrThrow
import retrofit2.HttpException

/**
 * Resolves where a redirect (tab or link) leads, from the content server.
 */
class YLRedirectRepository(private val ylService: YLService) {
    /**
     * Exceptions of other types are not caught here and reach the caller.
     */
    suspend fun requestRedirectLocation(id: String): Result<Uri> = try {
        Result.success(Uri.parse(ylService.getRedirectLocation(id).successBodyOrThrow().location))
    } catch (e: HttpException) {
        Result.failure(APIException.from(e))
    } catch (e: IOException) {
        Result.failure(CustomAPIException.NetworkException(e))
    }
}
