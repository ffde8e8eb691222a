/*
 * Loads PDF.js reader data for a URL through loadPdfJsData and the preview remote data source,
 * doing the work on Dispatchers.Default. Also parses query strings into ordered key/value pairs.
 */
package li.yapp.sdk.features.ebook.data.repository

import android.annotation.SuppressLint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.ebook.data.datasource.BookPreviewRemoteDataSource
import li.yapp.sdk.features.ebook.domain.entity.PdfJsData

class BookPdfJsReaderRepository @Inject constructor(
    private val dataSource: BookPreviewRemoteDataSource,
) {
    @SuppressLint("CheckResult")
    suspend fun requestBookDataForPdfJs(url: String): Cacheable<PdfJsData> =
        withContext(Dispatchers.Default) {
            loadPdfJsData(dataSource,url)
        }

    // Splits a query string into key/value pairs, skipping entries with an empty key or value.
    internal fun generateUtmParam(utmStr: String): List<Pair<String, String>> {
        val utmMap = mutableListOf<Pair<String, String>>()
        // Every '?' is removed, not only a leading one, before the string is split on '&'. For
        // example, '?utm_source=a&utm_medium=&x' gives [(utm_source, a)].
        utmStr.replace("?", "")
                .trim()
                .run { split("&") }
                .forEach {
                    if (it.contains("=")) {
                        // Only the first two parts are kept, so 'a=b=c' yields (a, b).
                        val pair = it.run { split("=") }
                        if (2 <= pair.size && 0 < pair[0].length && 0 < pair[1].length)
                            utmMap.add(Pair(pair[0], pair[1]))
                    }
                }
        return utmMap
    }


}
