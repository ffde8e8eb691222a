package li.yapp.sdk.core.domain.usecase

import android.content.Context
import li.yapp.sdk.core.data.DeeplinkAllowListRepository
import li.yapp.sdk.core.util.YLUri

/**
 * Whether a link from outside the app's own pages may be opened: every link when the activation
 * settings leave the allow list off, else the app's own server and the URLs starting with an
 * entry of the list.
 */
class AllowDeeplinkUseCase(
    private val repository: DeeplinkAllowListRepository,
    private val context: Context,
) {
    suspend fun isDeeplinkAllowed(url: String): Boolean {
        if (!repository.isDeepLinkAllowListEnabled()) return true
        if (YLUri.from(context, url).isYappli()) return true
        return repository.deepLinkAllowUrlList().orEmpty().any { url.startsWith(it) }
    }
}
