package li.yapp.sdk.features.barcode.data

import java.util.Date
import li.yapp.sdk.core.data.db.BarcodeReaderHistory
import li.yapp.sdk.model.database.BarcodeReaderHistoryDao

/**
 * The codes that the barcode reader read, in the app's Room database.
 */
class YLBarcodeReaderHistoryLocalDataSource(private val dao: BarcodeReaderHistoryDao) {

    /** Keeps [code] (of the barcode [format]) as read now. */
    suspend fun save(code: String, format: String) {
        dao.insert(BarcodeReaderHistory(code = code, format = format, date = Date()))
    }

    /** Newest first. */
    suspend fun getAll(): List<BarcodeReaderHistory> = dao.getAll()
}
