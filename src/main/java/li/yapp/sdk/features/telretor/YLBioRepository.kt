/*
 * Turns the remote fetch into a Result, so a thrown request failure becomes a failure value.
 */
package li.yapp.sdk.features.telretor

import li.yapp.sdk.model.gson.fragmented.YLBioJSON

class YLBioRepository(private val remoteDataSource: YLBioRemoteDataSource) {

    suspend fun getBio(url: String): Result<YLBioJSON> = runCatching { remoteDataSource.requestBio(url) }
}
