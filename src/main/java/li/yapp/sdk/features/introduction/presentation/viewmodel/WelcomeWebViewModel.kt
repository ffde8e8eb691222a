package li.yapp.sdk.features.introduction.presentation.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The web pages of the introduction, one at a time.
 */
class WelcomeWebViewModel(val pageItems: List<String>, val permissions: List<String>) : ViewModel() {

    private val mutablePageIndex = MutableStateFlow(0)
    val pageIndex: StateFlow<Int> = mutablePageIndex

    val isLastPage: Boolean
        get() = mutablePageIndex.value >= pageItems.size - 1

    /**
     * Shows the next page; false when the last one was shown.
     */
    fun next(): Boolean {
        if (isLastPage) return false
        mutablePageIndex.value++
        return true
    }
}
