/*
 * Holds a bio page's state as flows that the fragment collects. reloadData fetches the title and
 * cells through the use case, then reads the saved search keywords. The view model itself is the
 * YLBioCallback handed to each cell, so a tapped cell reports here and its link is emitted on
 * openLink.
 */
package li.yapp.sdk.features.telretor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.telretor.data.YLBioCallback
import li.yapp.sdk.model.gson.YLLink

/**
 * A profile or PR page: its cells, title and load error; a tapped cell's link goes to [openLink].
 */
class YLBioViewModel(application: Application, private val useCase: YLBioUseCase) :
    AndroidViewModel(application), YLBioCallback {

    /** The page's URL. */
    var url: String = ""

    /**
     * Null until the first successful load.
     */
    val cells = MutableStateFlow<List<Any>?>(null)
    val title = MutableStateFlow("")
    val errorType = MutableStateFlow<ErrorType?>(null)
    val searchKeywords = MutableStateFlow<List<String>>(emptyList())
    /**
     * There is no replay and one buffer slot, so tryEmit never suspends. With no active collector,
     * as when the fragment is below STARTED, the link is dropped rather than kept.
     */
    val openLink = MutableSharedFlow<YLLink>(extraBufferCapacity = 1)

    fun reloadData() {
        viewModelScope.launch {
            useCase.getCells(url, this@YLBioViewModel)
                .onSuccess { (pageTitle, list) ->
                    errorType.value = null
                    title.value = pageTitle
                    // A failure leaves the previous title and cells in place.
                    cells.value = list
                }
                .onFailure { errorType.value = ErrorType.fromNetWorkError(it) }
            // Runs after the page request whether it succeeded or failed.
            searchKeywords.value = useCase.getSearchKeywords()
        }
    }

    /**
     * Called by a cell only when it has a link.
     */
    override fun onClickLink(link: YLLink) {
        openLink.tryEmit(link)
    }

    class Factory(private val application: Application, private val useCase: YLBioUseCase) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = YLBioViewModel(application, useCase) as T
    }
}
