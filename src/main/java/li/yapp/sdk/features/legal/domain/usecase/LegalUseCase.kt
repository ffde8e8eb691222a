package li.yapp.sdk.features.legal.domain.usecase

import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.legal.data.api.LegalJSON

/**
 * Fetches the app's legal texts.
 */
class LegalUseCase(private val service: YLService) {

    /**
     * The legal texts at [url]; a failed request fails the result.
     */
    suspend fun getLegalData(url: String): Result<LegalJSON> = runCatching {
        service.getLegal(url).cacheableData().get()
    }
}
