package li.yapp.sdk.features.telretor

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.successBodyOrThrow
import li.yapp.sdk.model.gson.fragmented.YLBioJSON

class YLBioRemoteDataSource(private val service: YLService) {

    /** The page at [url]; a failed request throws. */
    suspend fun requestBio(url: String): YLBioJSON = service.getBio(url).successBodyOrThrow()
}
