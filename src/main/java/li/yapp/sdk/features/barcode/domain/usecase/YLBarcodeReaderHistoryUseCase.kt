package li.yapp.sdk.features.barcode.domain.usecase

import android.net.Uri
import li.yapp.sdk.features.barcode.data.YLBarcodeReaderHistoryRepository
import li.yapp.sdk.features.barcode.domain.entity.YLBarcodeReaderHistoryCell

/**
 * The rows of the scan history, newest first.
 */
class YLBarcodeReaderHistoryUseCase(private val repository: YLBarcodeReaderHistoryRepository) {

    /**
     * The history's rows. [completion] is a URL that each code is appended to (encoded) to make the
     * row's URL; with none, the row's URL is its code.
     */
    suspend fun fetch(completion: String): List<YLBarcodeReaderHistoryCell> =
        repository.getAll().map {
            val url = if (completion.isEmpty()) it.code else completion + Uri.encode(it.code)
            YLBarcodeReaderHistoryCell(it.code, it.format, it.date, url)
        }
}
