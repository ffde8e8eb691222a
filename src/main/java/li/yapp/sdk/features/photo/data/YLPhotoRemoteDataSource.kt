/*
 * Fetches the photo feed JSON at a URL through YLService and unwraps the response body with
 * successBodyOrThrow.
 */
package li.yapp.sdk.features.photo.data

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.successBodyOrThrow
import li.yapp.sdk.features.photo.data.api.YLPhotoJSON

/** Loads a photo feed from the server. */
class YLPhotoRemoteDataSource(private val service: YLService) {
    suspend fun getPhoto(url: String): YLPhotoJSON = service.getPhoto(url).successBodyOrThrow()
}
