package li.yapp.sdk.features.ebook.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.ebook.domain.entity.PdfJsData
import li.yapp.sdk.features.ebook.domain.usecase.PdfJsReaderUseCase

/**
 * PDF.jsリーダー用のViewModel。
 * @property state 状態
 * @property showCacheError キャッシュに失敗した際に表示するエラー
 * @property useCase ユースケース
 */
class PdfJsReaderViewModel constructor(
        application: Application,
        internal val useCase: PdfJsReaderUseCase
) : AndroidViewModel(application) {

    /**  状態のMutableStateFlow*/
    internal val _state = MutableStateFlow<State>(State.Prepared)

    /**  状態のStateFlow*/
    val state: StateFlow<State> = _state

    /**  キャッシュに失敗した際に表示するエラーのMutableSharedFlow*/
    internal val _showCacheError = MutableSharedFlow<ErrorType>()

    /** キャッシュに失敗した際に表示するエラーのSharedFlow */
    val showCacheError = _showCacheError.asSharedFlow()

    /**
     * HTTPからデータを取得する。
     * */
    fun loadData(url: String) {
        // The load and its cache error report are PdfJsReaderLoadCoroutine's.
        loadPdfJs(url)
    }

    /**
     * 状態。
     */
    sealed class State {

        /**
         * 準備完了。
         */
        object Prepared : State()

        /**
         * ロード中。
         */
        object Loading : State()

        /**
         * 読み込み完了。
         * @property data 読み込んだデータ
         */
        data class Loaded(val data: PdfJsData) : State()

        /**
         * 読み込み失敗。
         * @property errorType エラー種別
         */
        data class Error(val errorType: ErrorType) : State()
    }
}
