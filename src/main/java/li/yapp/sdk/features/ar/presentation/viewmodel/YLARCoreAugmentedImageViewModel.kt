/*
 * Loading starts in init and can be repeated with loadData. On success the error is cleared and
 * contents are replaced; on failure only error is set, so contents keep their last value.
 * onImageRecognized looks the camera's name up in the current contents and publishes the match as
 * recognized.
 */
package li.yapp.sdk.features.ar.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.ar.domain.entity.YLARCoreAugmentedImageData

/**
 * Loads the images of an AR screen ([url]) and keeps which one the camera recognised last.
 */
class YLARCoreAugmentedImageViewModel(private val url: String?, private val service: YLService) : ViewModel() {

    private val _contents = MutableStateFlow<List<YLARCoreAugmentedImageData.Content>>(emptyList())
    val contents: StateFlow<List<YLARCoreAugmentedImageData.Content>> = _contents

    private val _error = MutableStateFlow<ErrorType?>(null)
    val error: StateFlow<ErrorType?> = _error

    private val _recognized = MutableStateFlow<YLARCoreAugmentedImageData.Content?>(null)
    val recognized: StateFlow<YLARCoreAugmentedImageData.Content?> = _recognized

    init {
        loadData()
    }

    fun loadData() {
        // With no URL nothing loads and every flow keeps its initial value: empty contents and no
        // error.
        val url = url ?: return
        viewModelScope.launch {
            try {
                val feed = service.getARCoreAugmentedImage(url).cacheableData().get().feed
                val data = YLARCoreAugmentedImageData(feed.id, feed.entry.map {
                    // Each entry's id becomes the name the camera reports, and an entry without
                    // links gets an empty movie URL.
                    YLARCoreAugmentedImageData.Content(it.id, it.title, it.content.src, it.link.firstOrNull()?.href.orEmpty())
                })
                _error.value = null
                _contents.value = data.contents
            } catch (e: CancellationException) {
                // Rethrown so that clearing the view model mid-load is not turned into a shown
                // error.
                throw e
            } catch (e: Exception) {
                _error.value = ErrorType.fromNetWorkError(e)
            }
        }
    }

    /** The camera recognised the image [name]; images of other screens are not ours. */
    fun onImageRecognized(name: String) {
        // A name not among the current contents leaves recognized at its last value.
        _contents.value.firstOrNull { it.name == name }?.let { _recognized.value = it }
    }

    fun interface Factory {
        fun create(url: String?): YLARCoreAugmentedImageViewModel
    }

    companion object
}
