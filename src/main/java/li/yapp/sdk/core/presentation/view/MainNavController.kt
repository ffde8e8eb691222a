package li.yapp.sdk.core.presentation.view

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import li.yapp.sdk.model.gson.YLLink

/**
 * Navigation requests of the main screen's view model, carried out by the main contents on the
 * current tab.
 */
class MainNavController {
    sealed interface Command {
        data class Navigate(val link: YLLink) : Command
        data object PopBackStack : Command
        data object ScrollToTop : Command
    }

    private val channel = Channel<Command>(Channel.UNLIMITED)
    val commands: Flow<Command> = channel.receiveAsFlow()

    fun navigate(link: YLLink) {
        channel.trySend(Command.Navigate(link))
    }

    fun popBackStack() {
        channel.trySend(Command.PopBackStack)
    }

    fun scrollToTop() {
        channel.trySend(Command.ScrollToTop)
    }
}
