/*
 * Requests a book's page metadata for a URL and content type through loadBookMetaData and the
 * preview remote data source, doing the work on Dispatchers.Default. A private helper finds a
 * category term by the last path segment of its scheme.
 */
package li.yapp.sdk.features.ebook.data.repository

import android.annotation.SuppressLint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.ebook.data.datasource.BookPreviewRemoteDataSource
import li.yapp.sdk.features.ebook.domain.entity.BookContentType
import li.yapp.sdk.features.ebook.domain.entity.BookPagesMetaData
import li.yapp.sdk.model.gson.YLCategoryList

class BookReaderRepository @Inject constructor(
    private val dataSource: BookPreviewRemoteDataSource,
) {
    @SuppressLint("CheckResult")
    suspend fun requestBookMetaData(url: String,contentType: BookContentType): Cacheable<out BookPagesMetaData> =
        withContext(Dispatchers.Default) {
            loadBookMetaData(dataSource,url,contentType)
        }


    // Returns the term of the first category whose scheme ends with the given name.
    private fun bookCategoryValue(ylCategoryList: YLCategoryList, termName: String): String? {
        ylCategoryList.forEach {
            val values = it.scheme.run { split("/".toRegex()) }.dropLastWhile { it.isEmpty() }.toTypedArray()
            val value = values[values.size - 1]
            if(value== termName){
                // The first matching category wins, and later categories with the same last
                // segment are ignored.
                return it.term
            }
        }
        return null
    }
}
