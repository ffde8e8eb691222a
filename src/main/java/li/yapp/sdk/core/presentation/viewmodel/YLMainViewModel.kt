package li.yapp.sdk.core.presentation.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import li.yapp.sdk.core.data.api.LayoutRemoteDataSource
import li.yapp.sdk.core.data.api.response.LayoutJSON
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.domain.entity.NavigationItem
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.ActivationManager
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.view.MainNavController
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.notification.domain.entity.NotificationItem
import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.YLLink

/**
 * The main screen's state: the tab bar items and the More items from the layout settings, the
 * navigation bar, and how the main content and the music player share the screen.
 */
class YLMainViewModel(
    application: Application,
    private val layoutRemoteDataSource: LayoutRemoteDataSource,
    applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase,
    private val activationManager: ActivationManager,
    private val permissionManager: PermissionManager,
    private val gson: Gson,
    private val launchedNotification: String?,
) : AndroidViewModel(application) {

    sealed class UiState {
        data object Loading : UiState()
        data class Error(val type: ErrorType) : UiState()
        sealed class Content : UiState() {
            data class Main(
                val loading: Boolean,
                /** Whether the minimized music player stands above the tab bar. */
                val isVisible: Boolean,
                val showSoftKeyboard: Boolean,
            ) : Content()

            data class MusicPlayer(
                val loading: Boolean,
                val isVisible: Boolean,
                val completelyHeight: Float,
            ) : Content()
        }
    }

    private val mutableTabBarItems = MutableStateFlow<List<NavigationItem>>(emptyList())
    val tabBarItems: StateFlow<List<NavigationItem>> = mutableTabBarItems

    private val mutableMoreItems = MutableStateFlow<List<NavigationItem>>(emptyList())
    val moreItems: StateFlow<List<NavigationItem>> = mutableMoreItems

    private val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = mutableUiState

    private val tabBarInfoFailures = Channel<ErrorType>(Channel.CONFLATED)

    /**
     * Emits once for each failed tab bar request.
     */
    val shouldShowTabBarInfoFailureSnackBar: Flow<ErrorType> = tabBarInfoFailures.receiveAsFlow()

    val designSettings: StateFlow<ApplicationDesignSettings?> = applicationDesignSettingsUseCase.observe()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val mutableNavigationBarTitle = MutableStateFlow("")
    val navigationBarTitle: StateFlow<String> = mutableNavigationBarTitle

    private val mutableNavigationBarLeftButtons = MutableStateFlow<List<NavigationItem>>(emptyList())
    val navigationBarLeftButtons: StateFlow<List<NavigationItem>> = mutableNavigationBarLeftButtons

    private val mutableNavigationBarRightButtons = MutableStateFlow<List<NavigationItem>>(emptyList())
    val navigationBarRightButtons: StateFlow<List<NavigationItem>> = mutableNavigationBarRightButtons

    private val mutableSelectedTabIndex = MutableStateFlow(0)

    /**
     * True while the first tab (the home tab) is selected.
     */
    val tabBarSelectionIsHome: StateFlow<Boolean> = mutableSelectedTabIndex
        .map { it == 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val mainNavController = MainNavController()

    /** Whether redirects asked of the main screen are queued in [pendingRedirectLinks] rather than opened. */
    @JvmField
    var deferRedirects = false

    @JvmField
    val pendingRedirectLinks = mutableListOf<li.yapp.sdk.model.gson.YLLink>()

    /**
     * Called by the main contents when a screen fails: the error screen replaces the contents.
     */
    val errorHandlerCallback: (ErrorType) -> Unit = { mutableUiState.value = UiState.Error(it) }

    /**
     * Requests the layout settings and shows their tab bar; a failure is reported through
     * shouldShowTabBarInfoFailureSnackBar.
     */
    fun onActivityCreate() {
        if (mutableUiState.value is UiState.Error) mutableUiState.value = UiState.Loading
        viewModelScope.launch {
            layoutRemoteDataSource.fetchNewData()
                .onSuccess { setTabBarItems(it.get().tabBar.items) }
                .onFailure {
                    val type = ErrorType.fromNetWorkError(it)
                    if (mutableUiState.value !is UiState.Content) mutableUiState.value = UiState.Error(type)
                    tabBarInfoFailures.trySend(type)
                }
        }
    }

    /**
     * The items up to the first "more" item go to the tab bar; those after it to the More screen.
     */
    private fun setTabBarItems(items: List<LayoutJSON.TabBar.Item>) {
        val endpoint = YLAPIUtil.endpoint(getApplication())
        val navigationItems = items.map { it.toNavigationItem(endpoint) }
        val moreIndex = navigationItems.indexOfFirst { it.type == NavigationItem.Type.More }
        if (moreIndex >= 0) {
            mutableMoreItems.value = navigationItems.drop(moreIndex + 1)
            mutableTabBarItems.value = navigationItems.take(moreIndex + 1)
        } else {
            mutableMoreItems.value = emptyList()
            mutableTabBarItems.value = navigationItems
        }
        if (mutableUiState.value !is UiState.Content) {
            mutableUiState.value = UiState.Content.Main(loading = false, isVisible = false, showSoftKeyboard = false)
        }
    }

    private fun LayoutJSON.TabBar.Item.toNavigationItem(endpoint: Uri): NavigationItem {
        val url = Uri.parse(url).let {
            if (it.scheme != null || url.isEmpty()) it else endpoint.buildUpon().appendEncodedPath(url).build()
        }
        return NavigationItem(
            type = if (type == "more") NavigationItem.Type.More else NavigationItem.Type.Normal,
            displayLabel = title,
            icon = icon?.let {
                NavigationItem.Icon.Web(
                    normalIconUrl = YLAPIUtil.getIconPath(it),
                    activeIconUrl = YLAPIUtil.getIconPath(selectedIcon ?: it),
                    filter = YLContent.Filter.COLOR,
                )
            } ?: NavigationItem.Icon.None,
            destination = NavigationItem.Destination(url, mimeType, title),
        )
    }

    fun onTabSelected(index: Int) {
        mutableSelectedTabIndex.value = index
    }

    fun updateNavigationBarTitle(title: String) {
        mutableNavigationBarTitle.value = title
    }

    fun onNavigationBarButtonClick(context: Context, item: NavigationItem) {
        mainNavController.navigate(YLLink(href = item.destination.url.toString(), type = item.destination.mimeType, title = item.title))
    }

    fun scrollToTop() = mainNavController.scrollToTop()

    fun popBackStack() = mainNavController.popBackStack()

    fun onSoftKeyboardVisibilityChanged(isVisible: Boolean) {
        updateMain { it.copy(showSoftKeyboard = isVisible) }
    }

    private fun updateMain(update: (UiState.Content.Main) -> UiState.Content.Main) {
        (mutableUiState.value as? UiState.Content.Main)?.let { mutableUiState.value = update(it) }
    }

    private val isLoading: Boolean
        get() = when (val state = mutableUiState.value) {
            is UiState.Content.Main -> state.loading
            is UiState.Content.MusicPlayer -> state.loading
            else -> false
        }

    /**
     * The main content comes back; [isVisible]: the player stays, minimized above the tab bar.
     */
    fun showMainContent(isVisible: Boolean) {
        if (mutableUiState.value !is UiState.Content) return
        mutableUiState.value = UiState.Content.Main(isLoading, isVisible = isVisible, showSoftKeyboard = false)
    }

    /**
     * The music player takes the screen; transitionProgress is how far it has opened (0 to 1).
     */
    fun showMusicPlayer(transitionProgress: Float) {
        if (mutableUiState.value !is UiState.Content) return
        mutableUiState.value = UiState.Content.MusicPlayer(isLoading, isVisible = true, completelyHeight = transitionProgress)
    }

    /**
     * Opens the page a deep link leads to in the current tab; a link that is no web page cannot
     * be opened.
     */
    fun executeDeepLink(context: Context, uri: Uri, referer: String): Router.RedirectResult {
        if (uri.scheme != "http" && uri.scheme != "https") {
            return Router.RedirectResult.Error { it.getString(R.string.deeplink_error_message) }
        }
        mainNavController.navigate(YLLink(href = uri.toString(), type = "text/html"))
        return Router.RedirectResult.Success.NOP
    }

    /**
     * The permissions the app asks for at start, from the activation settings.
     */
    fun fetchDisplayedPermissions(): List<PermissionManager.Permissions> =
        permissionManager.displayedPermissions()

    /**
     * The notification the app was opened from, once.
     */
    private var startupNotificationTaken = false

    fun retrieveStartupNotification(): NotificationItem? {
        if (startupNotificationTaken) return null
        startupNotificationTaken = true
        return launchedNotification?.let { runCatching { gson.fromJson(it, NotificationItem::class.java) }.getOrNull() }
    }

    /**
     * Checks the app's activation again; true when it holds, so the startup notification may be
     * shown.
     */
    suspend fun activate(): Boolean = runCatching { activationManager.activation() }.isSuccess
}
