/*
 * Hands the tab id straight to the redirect repository and returns its Result unchanged.
 */
package li.yapp.sdk.features.redirect.domain.usecase

import android.net.Uri
import li.yapp.sdk.features.redirect.data.YLRedirectRepository

/**
 * Where the redirect tab [tabId] leads.
 */
class ResolveRedirectLocationUseCase(private val repository: YLRedirectRepository) {
    suspend operator fun invoke(tabId: String): Result<Uri> = repository.requestRedirectLocation(tabId)
}
