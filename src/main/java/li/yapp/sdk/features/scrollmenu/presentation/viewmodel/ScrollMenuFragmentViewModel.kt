package li.yapp.sdk.features.scrollmenu.presentation.viewmodel

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.scrollmenu.data.ScrollMenuDataRepository
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData

/**
 * The scroll menu's state: its data from the server, the selected page, and whether it is
 * loading.
 */
class ScrollMenuFragmentViewModel(
    private val repository: ScrollMenuDataRepository,
) : ViewModel() {

    private val loaded = MutableStateFlow<Pair<ScrollMenuData, Boolean>?>(null)

    /** The menu, with whether it came from the network (false: from the cache). */
    val scrollMenuData: Flow<Pair<ScrollMenuData, Boolean>> = loaded.filterNotNull()

    /** The menu loaded last; a state, so that a composition that reads it is drawn again when it comes. */
    var loadedData: ScrollMenuData? by mutableStateOf(null)
        private set

    private val mutableTabs = MutableStateFlow<List<ScrollMenuData.Item>>(emptyList())
    val tabs: StateFlow<List<ScrollMenuData.Item>> = mutableTabs.asStateFlow()

    private val mutableCurrentPosition = MutableStateFlow(0)

    /** The selected page; with looping on, a position far from both ends of the endless pager. */
    val currentPosition: StateFlow<Int> = mutableCurrentPosition.asStateFlow()

    private val mutableIsLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableIsLoading.asStateFlow()

    private val mutableLoadError = MutableStateFlow<ErrorType?>(null)

    /** Why the last load failed; null while loading or once loaded. */
    val loadError: StateFlow<ErrorType?> = mutableLoadError.asStateFlow()

    /** Whether the menu lets the pages be swiped. */
    val settingSwipeEnabled: Boolean
        get() = loadedData?.settings?.enableSwipe ?: true

    fun reloadData(url: String) {
        viewModelScope.launch {
            mutableIsLoading.value = true
            mutableLoadError.value = null
            repository.getScrollMenuData(url).onSuccess { resource ->
                resource.get()?.let { data ->
                    val isFirstLoad = loadedData == null
                    mutableTabs.value = data.items
                    loadedData = data
                    loaded.value = data to !resource.isCache
                    // the pages are set up before the first one is selected
                    if (isFirstLoad && data.settings.enableLoop && data.items.isNotEmpty()) {
                        mutableCurrentPosition.value = LOOP_CENTER - LOOP_CENTER % data.items.size
                    }
                }
            }.onFailure { mutableLoadError.value = ErrorType.fromNetWorkError(it) }
            mutableIsLoading.value = false
        }
    }

    fun onPagerSelected(position: Int) {
        mutableCurrentPosition.value = position
    }

    /** A tap on the menu item at [position] selects its page. */
    fun onTabSelected(position: Int) {
        mutableCurrentPosition.value = position
    }

    /** The menu bar follows the pages as they are dragged: [offset] in pixels. */
    fun onTabScrolled(state: LazyListState, offset: Int) {
        viewModelScope.launch { state.scrollBy(offset.toFloat()) }
    }

    fun onTabScrollStateChanged(state: LazyListState, scrollState: Int) {
        if (scrollState == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE) {
            viewModelScope.launch { state.animateScrollToItem(currentPosition.value) }
        }
    }

    companion object {
        private const val LOOP_CENTER = Int.MAX_VALUE / 2
    }
}
