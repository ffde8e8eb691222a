/*
 * Holds the barcode reader history screen's state as LiveData and relays its navigation.
 * reloadData loads cells through the use case on a background coroutine, then decides whether the
 * list or the empty message shows. Cell and back-button events go to the CallBack the view sets.
 */
package li.yapp.sdk.features.barcode.presentation.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import li.yapp.sdk.features.barcode.domain.entity.YLBarcodeReaderHistoryCell
import li.yapp.sdk.features.barcode.domain.usecase.YLBarcodeReaderHistoryUseCase

class YLBarcodeReaderHistoryViewModel(
    private val useCase: YLBarcodeReaderHistoryUseCase
) : ViewModel(), YLBarcodeReaderHistoryCell.CallBack {


    companion object {
        private val TAG: String = YLBarcodeReaderHistoryViewModel::class.java.simpleName
    }

    var emptyMessageVisibility: MutableLiveData<Int> = MutableLiveData()
    var historyListVisibility: MutableLiveData<Int> = MutableLiveData()

    var cells = MutableLiveData<List<YLBarcodeReaderHistoryCell>>()

    /**
     * Set by the view; while it is null, back and finish events are dropped.
     */
    var callBack: CallBack? = null

    init {
        // 初期状態では履歴リストと空文言を非表示
        historyListVisibility.value = View.GONE
        emptyMessageVisibility.value = View.GONE
    }

    fun reloadData(completion: String) {
        // This runs off the main thread, so every LiveData update below uses postValue instead of
        // setting value.
        viewModelScope.launch(Dispatchers.Default) {
            val result = useCase.fetch(completion)
            cells.postValue(result)

            // Exactly one of the two views ends up visible: zero cells gives list GONE and message
            // VISIBLE, and any other count gives the reverse.
            when {
                // 履歴無し
                result.isEmpty() -> {
                    historyListVisibility.postValue(View.GONE)
                    emptyMessageVisibility.postValue(View.VISIBLE)
                }
                else -> {
                    historyListVisibility.postValue(View.VISIBLE)
                    emptyMessageVisibility.postValue(View.GONE)
                }
            }
        }
    }

    fun onBackButtonClick() {
        callBack?.popBackStack()
    }

    override fun finishActivity(url: String) {
        callBack?.finishActivity(url)
    }

    interface CallBack {
        fun popBackStack()
        fun finishActivity(url: String)
    }
}
