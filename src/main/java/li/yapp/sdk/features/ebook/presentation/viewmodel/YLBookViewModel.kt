/*
 * Loads a book series list from a URL into a status flow and turns a tapped cell into a call that
 * navigates to the book detail screen. reloadData sets Loading and then publishes Success when the
 * fetch succeeds. On a cache failure it raises the cache error flow and restores the previous
 * status; any other failure becomes a server or network error. selectBook reads only a Success
 * status and forwards the chosen cell to the callback, which is held softly and may therefore be
 * null.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.lang.ref.SoftReference
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesData
import li.yapp.sdk.features.ebook.domain.usecase.YLBookUseCase
import li.yapp.sdk.model.gson.YLLink

@Instrumented
class YLBookViewModel constructor(
    private val useCase: YLBookUseCase,
) : ViewModel() {
    companion object {
        private val TAG = YLBookViewModel::class.java.simpleName
    }

    interface Callback {
        /**
         * 書籍詳細画面に遷移する
         */
        fun moveBookDetail(
            link: YLLink,
            naviTitle: String,
            isShowNavi: Boolean
        )
        /**
         * スクリーントラッキングイベントを送信する。
         */
        fun sendScreenTracking(pageName: String, pageKey: String)
    }

    sealed class Status {
        object Initial : Status()
        object Loading : Status()

        data class Success(
            val data: YLBookSeriesData,
        ) : Status()

        data class Error(
            val errorType: ErrorType,
        ) : Status()
    }

    /**
     * A soft reference lets the callback be collected under memory pressure; the getter then
     * returns null and navigation calls are skipped.
     */
    private var callbackRef: SoftReference<Callback?>? = null
    var callback: Callback?
        get() = callbackRef?.get()
        set(value) {
            callbackRef = SoftReference(value)
        }

    val _status = MutableStateFlow<Status>(Status.Initial)

    val status: StateFlow<Status> = _status.asStateFlow()

    private val _showCacheError = MutableStateFlow<Unit?>(null)
    val showCacheError = _showCacheError.asSharedFlow()

    /**
     * URLから書籍リストを取得します。
     *
     * @param url 書籍リストのURL
     */
    fun reloadData(url: String) {
        LogInstrumentation.d(TAG, "[reloadData] url=$url",)
        // ロード開始
        val previousStatus = _status.value
        _status.value = Status.Loading

        viewModelScope.launch {
            useCase.fetchBookData(url)
                    .getOrElse {
                        if (it.isCacheError) {
                            // キャッシュが失敗している場合はエラーだけ表示する
                            _showCacheError.value = Unit
                        }

                        _status.value = when {
                            // The cache check comes first and restores the status from before
                            // loading, so no error screen replaces it.
                            it.isCacheError -> previousStatus
                            // API errors map to a server error, and every other failure that is
                            // not a cache error becomes a network error.
                            it.isApiError -> Status.Error(errorType = ErrorType.ServerError)
                            else -> Status.Error(errorType = ErrorType.NetworkError)
                        }
                        // 読み込み処理を強制停止
                        return@launch
                    }
                    .let { data ->
                        // 取得したデータをもとにUIを作成する
                        _status.value = Status.Success(data)
                    }
        }
    }

    fun selectBook(position: Int) {
        (status.value as? Status.Success)?.data?.also { data ->
            if (position >= data.cells.size) {
                return
            }
            callback?.moveBookDetail(
                data.cells[position].link,
                data.cells[position].title.takeIf { it.isNotEmpty() } ?: data.title ?: "",
                false
            )
        }
    }
}
