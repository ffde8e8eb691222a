package li.yapp.sdk.features.barcode.domain.entity

import java.util.Date

/**
 * A row of the scan history: a code read, its format, when it was read, and the URL that a tap on
 * the row hands on ([callBack]).
 */
data class YLBarcodeReaderHistoryCell(
    val code: String,
    val format: String,
    val date: Date,
    val url: String,
) {
    var callBack: CallBack? = null

    fun onClick() {
        callBack?.finishActivity(url)
    }

    interface CallBack {
        fun finishActivity(url: String)
    }
}
