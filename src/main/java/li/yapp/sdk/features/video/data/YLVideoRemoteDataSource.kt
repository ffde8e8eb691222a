/*
 * Fetches the video feed at a URL through the service and returns the response body, via
 * successBodyOrThrow.
 */
package li.yapp.sdk.features.video.data

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.successBodyOrThrow
import li.yapp.sdk.features.video.data.api.YLVideoJSON

/** Loads a video feed from the server. */
class YLVideoRemoteDataSource(private val service: YLService) {
    suspend fun getVideo(url: String): YLVideoJSON = service.getVideo(url).successBodyOrThrow()
}
