package li.yapp.sdk.features.scrollmenu.presentation.view.interfaces

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A page of a scroll menu that changes how the menu behaves while it is shown.
 */
interface ScrollMenuCustomize {
    val scrollMenuCustomizeState: Flow<State>

    data class State(val swipeEnabled: Boolean = true)
}

/**
 * Follows the [page]'s wishes while this fragment's view lives; cancel the job to stop.
 */
fun Fragment.observeScrollMenuCustomize(page: ScrollMenuCustomize, onChanged: (ScrollMenuCustomize.State) -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch {
        page.scrollMenuCustomizeState.collect { onChanged(it) }
    }
