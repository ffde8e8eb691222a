package li.yapp.sdk.features.telretor.data

import java.util.Date

/**
 * The search bar's history: the keywords searched, newest first.
 */
class SearchBarHistoryRepository(private val localDataSource: SearchBarHistoryLocalDataSource) {

    suspend fun saveKeyword(keyword: String) {
        localDataSource.save(keyword, Date())
    }

    suspend fun getKeywords(): List<String> = localDataSource.getAll().map { it.keyword }
}
