package li.yapp.sdk.features.video.data

import li.yapp.sdk.features.video.data.api.YLVideoJSON

/** The video feeds of the video tabs. */
class YLVideoRepository(private val remoteDataSource: YLVideoRemoteDataSource) {
    suspend fun getVideo(url: String): YLVideoJSON = remoteDataSource.getVideo(url)
}
