package li.yapp.sdk.features.ebook.presentation.view.composable

import android.content.Context
import android.widget.Toast
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.util.DataLoadingState
import li.yapp.sdk.core.presentation.view.model.ErrorType

/**
 * Tells the end of a book's download: done, or its error; then the download state is reset
 * ([resetDownloadState]) so that the next download is told too.
 */
fun Context.observeResetWhenError(downloadState: DataLoadingState<Unit>, resetDownloadState: () -> Unit) {
    when (downloadState) {
        is DataLoadingState.Loaded -> {
            Toast.makeText(this, R.string.book_reader_downloaded, Toast.LENGTH_SHORT).show()
            resetDownloadState()
        }
        is DataLoadingState.Error -> {
            Toast.makeText(this, ErrorType.fromNetWorkError(downloadState.throwable).getMessage(this), Toast.LENGTH_SHORT).show()
            resetDownloadState()
        }
        else -> Unit
    }
}
