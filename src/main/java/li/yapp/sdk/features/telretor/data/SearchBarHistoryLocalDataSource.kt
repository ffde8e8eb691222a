package li.yapp.sdk.features.telretor.data

import java.util.Date
import li.yapp.sdk.core.data.db.SearchBarHistoryEntity
import li.yapp.sdk.features.telretor.data.db.SearchBarHistoryDao

/**
 * The keywords entered in the search bar, in the app's Room database.
 */
class SearchBarHistoryLocalDataSource(private val dao: SearchBarHistoryDao) {

    /** Keeps [keyword] as the newest one; an earlier entry of the same keyword goes. */
    suspend fun save(keyword: String, date: Date) {
        dao.deleteByKeyword(keyword)
        dao.insert(SearchBarHistoryEntity(keyword = keyword, date = date))
    }

    /** Newest first. */
    suspend fun getAll(): List<SearchBarHistoryEntity> = dao.getAll()
}
