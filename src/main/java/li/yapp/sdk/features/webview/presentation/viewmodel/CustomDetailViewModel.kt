package li.yapp.sdk.features.webview.presentation.viewmodel

import android.app.Application
import android.net.Uri
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Provider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import li.yapp.sdk.core.data.ApplicationDesignSettingsRepository
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.isApi
import li.yapp.sdk.core.extension.successBodyOrThrow
import li.yapp.sdk.core.util.YLUri
import li.yapp.sdk.features.auth.AuthenticationManager
import li.yapp.sdk.features.webview.data.api.CustomDetailJSON
import li.yapp.sdk.features.webview.presentation.view.NotLoggedInException

/**
 * The web screen's settings: the page of its link (from the web tab settings API of the content
 * server, or the link itself when it is a web page) and the colours of its bars.
 */
class CustomDetailViewModel(
    private val application: Application,
    private val href: String,
    private val ylService: YLService,
    designSettingsRepository: ApplicationDesignSettingsRepository,
    private val authenticationManager: AuthenticationManager,
) : ViewModel() {

    data class DesignSettings(
        val layoutIncludingInsets: Insets,
        val feed: PageDesign?,
        val staticPage: PageDesign?,
    )

    data class PageDesign(val navigationBarBackgroundColor: String?)

    val designSettings: StateFlow<DesignSettings?> = designSettingsRepository.observe()
        .map {
            val color = PageDesign(String.format("#%08X", it.navigationBar.backgroundColor))
            DesignSettings(Insets.NONE, color, color)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The screen's settings. A link of the web tab settings API (api/tab/custom/..., relative or
     * on the content server) is asked for them; any other link is the page itself. A 401 answer,
     * or settings of a page that needs a login while no account is signed in, fail with
     * NotLoggedInException.
     */
    suspend fun fetchSettingsJSON(): Result<CustomDetailJSON> = runCatching {
        val uri = Uri.parse(href)
        val isSettingsApi = (uri.scheme == null || YLUri.from(application, uri).isApi()) &&
            uri.path.orEmpty().trimStart('/').startsWith(SETTINGS_API_PATH)
        if (!isSettingsApi) return@runCatching CustomDetailJSON.fake(href)
        val response = ylService.getCustomDetail(href)
        if (response.code() == 401) throw NotLoggedInException()
        response.successBodyOrThrow().also {
            if (it.feed.category?.needsLogin == true && authenticationManager.getEmail().isNullOrEmpty()) throw NotLoggedInException()
        }
    }

    class Factory(
        private val application: Application,
        private val ylService: Provider<YLService>,
        private val designSettingsRepository: Provider<ApplicationDesignSettingsRepository>,
        private val authenticationManager: Provider<AuthenticationManager>,
    ) {
        fun create(href: String): CustomDetailViewModel =
            CustomDetailViewModel(application, href, ylService.get(), designSettingsRepository.get(), authenticationManager.get())
    }

    companion object {
        private const val SETTINGS_API_PATH = "api/tab/custom/"
    }
}
