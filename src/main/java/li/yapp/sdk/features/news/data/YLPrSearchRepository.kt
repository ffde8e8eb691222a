package li.yapp.sdk.features.news.data

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.successBodyOrThrow
import li.yapp.sdk.features.news.data.api.YLPrJSON

class YLPrSearchRepository(private val service: YLService) {

    /** The PR articles that the content server finds for [keyword]. */
    suspend fun search(keyword: String): Result<YLPrJSON> = runCatching { service.searchPr(keyword).successBodyOrThrow() }
}
