package li.yapp.sdk.features.introduction.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.ActivationManager

/**
 * The introduction: its web pages, then a screen of the app when the activation names one
 * (skipped when the app was opened by a link), then the end, which leaves for the main screen.
 */
class WelcomeActivityViewModel(
    private val activationManager: ActivationManager,
    private val endpoint: Uri,
    private val doSkipLoadedLinksOnStartup: Boolean,
) : ViewModel() {

    sealed class Screen {
        data class Web(val pageItems: List<String>, val permissions: List<String>) : Screen()
        data class Native(val linkUrl: String) : Screen()
        data object EndOfScreen : Screen()
    }

    private val mutableScreen = MutableStateFlow<Screen?>(null)
    val screen: StateFlow<Screen?> = mutableScreen

    private val loadFailures = Channel<Boolean>(Channel.CONFLATED)

    /** Emits true when the introduction's settings could not be had. */
    val shouldShowTabBarInfoFailureSnackBar: Flow<Boolean> = loadFailures.receiveAsFlow()

    private var screens: List<Screen> = emptyList()
    private var index = -1

    /**
     * Reads the introduction from the activation and shows its first screen.
     */
    fun start() {
        viewModelScope.launch {
            runCatching { activationManager.activation() }
                .onSuccess { activation ->
                    val introduction = activation.introduction
                    screens = buildList {
                        val pages = introduction?.pages.orEmpty().map(::resolve)
                        if (pages.isNotEmpty()) add(Screen.Web(pages, introduction?.permissions.orEmpty()))
                        introduction?.link?.takeIf { it.isNotEmpty() && !doSkipLoadedLinksOnStartup }
                            ?.let { add(Screen.Native(resolve(it))) }
                        add(Screen.EndOfScreen)
                    }
                    index = -1
                    next()
                }
                .onFailure { loadFailures.trySend(true) }
        }
    }

    /**
     * Goes on to the next screen; after the last one the introduction ends.
     */
    fun next() {
        if (index + 1 >= screens.size) return
        index++
        mutableScreen.value = screens[index]
    }

    private fun resolve(url: String): String {
        val uri = Uri.parse(url)
        return if (uri.scheme != null) url else endpoint.buildUpon().appendEncodedPath(url).build().toString()
    }
}
