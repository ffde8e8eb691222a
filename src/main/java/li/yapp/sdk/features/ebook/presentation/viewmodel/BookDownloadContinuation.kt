/*
 * Downloads the current book in the view model's scope. It sends an analytics event and emits
 * Loading, then waits for the use case's first finished result and emits Loaded, or Error on any
 * caught exception.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.util.DataLoadingState
import li.yapp.sdk.features.ebook.domain.entity.BookDataLoadingState

/**
 * ファイルを実際にダウンロードします。
 */
internal fun BookReaderViewModel.downloadFileToLocal() {
    viewModelScope.launch {

        // Without a loaded state or page data, nothing is sent or emitted.
        val state = (state.value as? BookReaderViewModel.State.Loaded) ?: return@launch
        val pageData = state.pageData ?: return@launch

        // アナリティクス
        val fileName: String = Uri.parse(bookParams.requestUrl).lastPathSegment.orEmpty()
        // Only the first two colon-separated parts are kept, so for "a:b:c" the event gets "a" and
        // "b".
        val idSplit = bookParams.id.split(":").take(2)
        AnalyticsManager.sendEventForBookDetailDownload(
            getApplication<Application>().applicationContext,
            fileName,
            pageData.title,
            idSplit[0],
            idSplit[1]
        )

        try {
            _downloadState.emit(DataLoadingState.Loading())

            // 読み込み完了かエラーになるまで待つ
            when (val result = useCase.downloadBook(pageData).first {
                it is BookDataLoadingState.Loaded<*> || it is BookDataLoadingState.Error<*>
            }) {
                is BookDataLoadingState.Error<*> -> {
                    // The throwable is rethrown so that the catch block below logs it and turns it
                    // into the error download state.
                    throw result.throwable
                }
                is BookDataLoadingState.Loading<*> -> {}
                is BookDataLoadingState.Loaded<*> -> {
                    _downloadState.emit(DataLoadingState.Loaded(Unit))
                }
            }
        } catch (e: Exception) {
            LogInstrumentation.e(BookReaderViewModel.TAG, "[downloadFileToLocal] e.getMessage()=${e.message}", e)
            _downloadState.value = DataLoadingState.Error(e)
        }
    }
}
