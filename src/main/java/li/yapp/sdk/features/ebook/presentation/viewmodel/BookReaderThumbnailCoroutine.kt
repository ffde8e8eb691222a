/*
 * Runs _updateThumbnail inside the view model's scope so that non-suspending callers can start it,
 * and returns the launched Job.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun BookReaderViewModel._updateThumbnailCoroutine(
    loadedState: BookReaderViewModel.State.Loaded,
    isGridEnabled: Boolean,
    gridCount: Int
) = viewModelScope.launch {
    _updateThumbnail(loadedState, isGridEnabled, gridCount)
}
