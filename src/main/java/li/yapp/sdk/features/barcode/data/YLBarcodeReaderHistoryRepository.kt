package li.yapp.sdk.features.barcode.data

import li.yapp.sdk.core.data.db.BarcodeReaderHistory

/**
 * The history of the codes that the barcode reader read.
 */
class YLBarcodeReaderHistoryRepository(private val localDataSource: YLBarcodeReaderHistoryLocalDataSource) {

    suspend fun save(code: String, format: String) = localDataSource.save(code, format)

    /** Newest first. */
    suspend fun getAll(): List<BarcodeReaderHistory> = localDataSource.getAll()
}
