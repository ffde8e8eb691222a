package li.yapp.sdk.features.telretor.domain.usecase

import li.yapp.sdk.features.telretor.YLBioRepository

/**
 * Reads a popup's page before the popup opens, so that a page that cannot be had opens none.
 */
class TelreTorPopupUseCase(private val repository: YLBioRepository) {

    /** The title of the page at [url]. */
    suspend fun getPopupTitle(url: String): Result<String> = repository.getBio(url).map { it.feed.title }
}
